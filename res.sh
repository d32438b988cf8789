#!/usr/bin/env bash
# Runs Debian's aapt for one app module: makes R for its packages and the resource APK Robolectric reads.
# Usage: res.sh MODULE_DIR [AAR_RES_LIST [EXTRA_PACKAGE ...]]
# A generated R whose package has a committed R.java is dropped: the committed one stays that package's R.
set -e
cd "$1"
gen=target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
args=(-S res)
extra=("${@:3}")
if [ -n "$2" ]; then
  while read -r dir pkg; do args+=(-S "$dir"); extra+=("$pkg"); done < "$2"
  args+=(--auto-add-overlay)
fi
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
[ -d assets ] && args+=(-A assets)
[ -d target/assets ] && args+=(-A target/assets)
aapt package -f -m -J "$gen" -M AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
for r in $(cd "$gen" && find . -name R.java); do
  [ -f "src/main/java/$r" ] && rm "$gen/$r"
done
exit 0

#!/usr/bin/env bash
# Unpacks each AAR in target/aars into target/aar/<name>, puts its classes into target/classes,
# and lists "<res dir> <package>" for aapt in target/aar-res.txt.
set -e
cd target
rm -rf aar && mkdir -p aar classes
: > aar-res.txt
for j in aars/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes -x "META-INF/*"; done
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'; done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/res" ] && echo "$PWD/$d/res $pkg" >> aar-res.txt
done
exit 0

/*
 * Maps an adapter position to itself, applying no header or footer shift.
 */
package app.core;

class IdentityMapper implements HeaderFooterAdapter.IndexMapper {

  final HeaderFooterAdapter owner;

  IdentityMapper(HeaderFooterAdapter owner) {
    this.owner = owner;
  }

  @Override
  public int map(int position) {
    return position;
  }
}

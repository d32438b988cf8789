/*
 * Adds the owner's current header and footer counts to a position, read on each call; with 2
 * headers and 1 footer, position 3 maps to 6.
 */
package app.core;

class OffsetMapper implements HeaderFooterAdapter.IndexMapper {

  final HeaderFooterAdapter owner;

  OffsetMapper(HeaderFooterAdapter owner) {
    this.owner = owner;
  }

  @Override
  public int map(int position) {
    return owner.getHeaderCount() + position + owner.getFooterCount();
  }
}

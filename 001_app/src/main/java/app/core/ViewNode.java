/*
 * Mutable tree node that describes one view for logging. It holds a tag, a parent link, its
 * children, URL parts (path segment, title, params, vertical), event info, an extra-package
 * builder and an index. The links between nodes are not kept in step: addChild only appends to the
 * list and never sets the child's parent, so the parent given to the constructor must match the
 * node that adds it. getChildren returns the live list, so changes made through it alter the tree.
 */
package app.core;

import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.UrlPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ViewNode {

  private List<ViewNode> children = new ArrayList<ViewNode>();
  private String tag;
  private LogTag pathSegment;
  private String title;
  private List<BasicNameValuePair> params;

  /**
   * Set only in the constructor and never changed afterwards; it is null for nodes made with the
   * single-argument constructor.
   */
  private ViewNode parent;
  private ViewLogEvent info;
  private ExtraPackage.Builder extraBuilder;
  private ViewLogPackage.IndexPackage index;
  private UrlPackage.Vertical vertical;

  public ViewNode(String tag, ViewNode parent) {
    this.tag = tag;
    this.parent = parent;
    this.children = new ArrayList<ViewNode>();
  }

  /**
   * Creates a node without a parent, as used for the root of a tree.
   */
  public ViewNode(String tag) {
    this(tag, null);
  }

  public void addChild(ViewNode child) {
    // Duplicates are allowed, and the child's parent field is left as it was.
    children.add(child);
  }

  public List<ViewNode> getChildren() {
    return children;
  }

  public String getTag() {
    return tag;
  }

  public LogTag getPathSegment() {
    return pathSegment;
  }

  public void setPathSegment(LogTag path) {
    this.pathSegment = path;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<BasicNameValuePair> getParams() {
    return params;
  }

  public void setParams(List<BasicNameValuePair> params) {
    this.params = params;
  }

  public ViewNode getParent() {
    return parent;
  }

  public ViewLogEvent getInfo() {
    return info;
  }

  public void setInfo(ViewLogEvent info) {
    this.info = info;
  }

  public ExtraPackage.Builder getExtraBuilder() {
    return extraBuilder;
  }

  public void setExtraBuilder(ExtraPackage.Builder extraBuilder) {
    this.extraBuilder = extraBuilder;
  }

  public ViewLogPackage.IndexPackage getIndex() {
    return index;
  }

  public void setIndex(ViewLogPackage.IndexPackage index) {
    this.index = index;
  }

  public UrlPackage.Vertical getVertical() {
    return vertical;
  }

  public void setVertical(UrlPackage.Vertical vertical) {
    this.vertical = vertical;
  }
}

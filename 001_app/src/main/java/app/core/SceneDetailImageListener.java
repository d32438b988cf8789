/*
 * Drawee controller listener that, once the final icon image is set, tells SceneDetailFragment to
 * load the scene color. It reaches the fragment through the icon binder and then the header
 * adapter.
 */
package app.core;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;

class SceneDetailImageListener extends BaseControllerListener {

  final SceneDetailIconBinder owner;

  SceneDetailImageListener(SceneDetailIconBinder iconBinder) {
    super();
    owner = iconBinder;
  }

  @Override
  public void onFinalImageSet(String name, Object imageInfo, Animatable animatable) {
    // The untyped callback casts the image info to ImageInfo and forwards it. The typed method
    // runs the base behaviour first, then loads the color.
    onFinalImageLoaded(name, (ImageInfo)imageInfo, animatable);
  }

  public void onFinalImageLoaded(String name, ImageInfo info, Animatable animatable) {
    super.onFinalImageSet(name, info, animatable);
    SceneDetailFragment.loadSceneColor(owner.adapter.fragment, true);
  }
}

package com.galsavik.jss.ui.events.sprite_animation.internal;

/**
 * Implemented by objects that can be pooled and reused.
 */
public interface Poolable {

  /**
   * Hands this object back to its pool for reuse.
   */
  void offer();
}

/*
 * Lets a model build the Content that a layer draws, from the drawable, the composition and that
 * layer.
 */
package model;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import content.Content;

/**
 * A model that can make the content a layer draws.
 */
public interface AnimatableContent {

    Content createContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer);
}

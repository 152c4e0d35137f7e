/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * named value animations.
 */
package com.norbetor.android.map.animator;

import java.util.HashMap;

public class FMAnimationFactory {
    private static final FMAnimationFactory factory = new FMAnimationFactory();

    private final HashMap<String, FMValueAnimation> animations = new HashMap<>();

    public static FMAnimationFactory getFactory() {
        return factory;
    }

    public FMValueAnimation getFMValueAnimation(String name) {
        return animations.get(name);
    }

    public FMValueAnimation createFMValueAnimation(String name) {
        FMValueAnimation animation = new FMValueAnimation(name);
        animations.put(name, animation);
        return animation;
    }

    public void destroyFMValueAnimation(String name) {
        FMValueAnimation animation = animations.remove(name);
        if (animation != null) {
            animation.stop();
        }
    }
}

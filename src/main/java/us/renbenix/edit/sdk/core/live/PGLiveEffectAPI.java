/*
 * A single-method contract for applying a queue of effects to a camera frame, reading inputImage
 * and writing the result to outputImage.
 */
package us.renbenix.edit.sdk.core.live;

import java.util.Queue;

import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.image.PGEditImage;

/**
 * Live effects on camera frames.
 */
public interface PGLiveEffectAPI {
    void live(PGEditImage inputImage, PGEditImage outputImage, Queue<PGAbsEffect> effectQueue);
}

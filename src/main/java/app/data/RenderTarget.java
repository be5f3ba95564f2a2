/*
 * Groups a Flutter renderer, the Surface it draws into and a texture id into one value object.
 * Equality and hashing cover all three fields.
 */
package app.data;

import android.view.Surface;

import java.io.Serializable;

public final class RenderTarget implements Serializable {
    public final io.flutter.embedding.engine.renderer.FlutterRenderer renderer;

    public final Surface surface;

    public final Long textureId;

    public RenderTarget( io.flutter.embedding.engine.renderer.FlutterRenderer renderer,  Surface surface,  Long textureId) {
        this.renderer = renderer;
        this.surface = surface;
        this.textureId = textureId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RenderTarget)) {
            return false;
        } else {
            RenderTarget that = (RenderTarget)other;
            // Each field is compared with its own equals and hashed directly, so all three are
            // expected to be non-null for these methods.
            if (!this.renderer.equals(that.renderer)) {
                return false;
            } else if (!this.surface.equals(that.surface)) {
                return false;
            } else {
                return this.textureId.equals(that.textureId);
            }
        }
    }

    public int hashCode() {
        int result = this.renderer.hashCode();
        result = result * 31 + this.surface.hashCode();
        // With field hashes 1, 2 and 3 the result is (1*31+2)*31+3 = 1026.
        result = result * 31 + this.textureId.hashCode();
        return result;
    }

    public String toString() {
        return "(" + this.renderer + ", " + this.surface + ", " + this.textureId + ')';
    }
}

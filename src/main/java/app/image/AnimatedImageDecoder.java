/*
 * Plugs animated WebP images, and animated AVIF on API 31 and above, into Glide by decoding them
 * with the platform ImageDecoder into an AnimatedImageDrawable. The two factory methods wrap a new
 * instance in either a ByteBuffer or an InputStream ResourceDecoder. Glide first asks handles(),
 * which reads the image header through the configured header parsers, and calls decode() only when
 * that returns true. Both paths turn their input into an ImageDecoder.Source and meet in
 * decodeAnimated, which wraps the drawable in a Resource whose size estimate and recycle behaviour
 * Glide uses for caching and release.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoder {
    private final ArrayPool arrayPool;
    private final List<ImageHeaderParser> headerParsers;

    /**
     * Resource wrapper that returns the same drawable instance on every get() rather than a copy.
     */
    private static final class AnimatedDrawableResource implements Resource<Drawable> {
        private final AnimatedImageDrawable drawable;

        AnimatedDrawableResource(AnimatedImageDrawable animatedImageDrawable) {
            this.drawable = animatedImageDrawable;
        }

        @Override
        public AnimatedImageDrawable get() {
            return this.drawable;
        }

        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public int getSize() {
            // Estimates memory as two full ARGB_8888 frames, at 4 bytes per pixel: a 100x50 image
            // gives 100*50*4*2 = 40000 bytes.
            return ((this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight()) * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888)) * 2;
        }

        @Override
        public void recycle() {
            // Recycling only stops playback and removes registered animation start and end
            // callbacks, so those listeners are not notified afterwards.
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }
    }

    private static final class BufferAnimatedDecoder implements ResourceDecoder<ByteBuffer, Drawable> {

        private final AnimatedImageDecoder decoder;

        BufferAnimatedDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource<Drawable> decode(ByteBuffer byteBuffer, int width, int height, Options options) throws IOException {
            ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
            return this.decoder.decodeAnimated(source, width, height, options);
        }

        @Override
        public boolean handles(ByteBuffer byteBuffer, Options options) throws IOException {
            // Returning false lets Glide try its other registered decoders, so still images and
            // other formats never reach decode().
            return this.decoder.isAnimatedBuffer(byteBuffer);
        }
    }

    private static final class StreamAnimatedDecoder implements ResourceDecoder<InputStream, Drawable> {

        private final AnimatedImageDecoder decoder;

        StreamAnimatedDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource<Drawable> decode(InputStream inputStream, int width, int height, Options options) throws IOException {
            // The whole stream is read into a ByteBuffer first, because this Source is built from
            // a buffer, so the entire encoded file is in memory while decoding.
            ImageDecoder.Source source = ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream));
            return this.decoder.decodeAnimated(source, width, height, options);
        }

        @Override
        public boolean handles(InputStream inputStream, Options options) throws IOException {
            return this.decoder.isAnimatedStream(inputStream);
        }
    }

    /**
     * The constructor is private, so instances only come from forByteBuffer and forStream, each
     * wrapped in its matching ResourceDecoder.
     */
    private AnimatedImageDecoder(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        this.headerParsers = list;
        this.arrayPool = arrayPool;
    }

    public static ResourceDecoder<ByteBuffer, Drawable> forByteBuffer(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        return new BufferAnimatedDecoder(new AnimatedImageDecoder(list, arrayPool));
    }

    /**
     * Animated WebP is accepted with no API check; animated AVIF only from API 31, so on older
     * devices an AVIF header yields false and the decoder declines it.
     */
    private boolean isAnimatedType(ImageHeaderParser.ImageType imageType) {
        if (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF) {
            return true;
        }
        return false;
    }

    public static ResourceDecoder<InputStream, Drawable> forStream(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        return new StreamAnimatedDecoder(new AnimatedImageDecoder(list, arrayPool));
    }

    Resource<Drawable> decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        // DefaultOnHeaderDecodedListener receives the requested width, height and options for this
        // decode.
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        // Any drawable other than AnimatedImageDrawable is rejected with an IOException, so
        // callers only ever receive an animatable resource.
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) decodeDrawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }

    boolean isAnimatedBuffer(ByteBuffer byteBuffer) throws IOException {
        return isAnimatedType(ImageHeaderParserUtils.getType(this.headerParsers, byteBuffer));
    }

    boolean isAnimatedStream(InputStream inputStream) throws IOException {
        // Unlike the buffer check, the stream check needs the array pool for the byte arrays it
        // reads the header into.
        return isAnimatedType(ImageHeaderParserUtils.getType(this.headerParsers, inputStream, this.arrayPool));
    }
}

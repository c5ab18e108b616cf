/*
 * Runs a list of image header parsers in order over one image source (a file descriptor, an
 * InputStream or a ByteBuffer) to get either an orientation or an image type, and stops at the
 * first parser with a definite answer. Each public method wraps its source in a callback from one
 * of the two private single-method interfaces. The private loops d and h drive those callbacks.
 * Every callback restores its source to the start after each parser, even when the parser throws,
 * so each parser reads the same bytes from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class a_2 {

  /**
   * Callback that asks one parser for an image type from a source held by the implementing class;
   * h stops on any answer other than UNKNOWN.
   */
  private interface h_2 {
    ImageType a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Callback that asks one parser for an orientation from a source held by the implementing class;
   * d treats -1 as no answer.
   */
  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Each parser gets a new RecyclableBufferedInputStream over the descriptor returned by
   * rewindAndGet, rather than one stream shared by all parsers. In the finally block the buffer
   * goes back to the ArrayPool and rewindAndGet is called again, so the next parser, and any
   * reader after this call, gets the descriptor through the rewinder again.
   */
  public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool options) throws IOException {
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;
            try {
              stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), options);
              return parser.getOrientation(stream, options);
            } finally {
              if (stream != null) {
                stream.release();
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null stream returns -1 without consulting any parser. A stream without mark support is
   * wrapped so that mark and reset work on it.
   */
  public static int b(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool options) throws IOException {
    if (is == null) {
      return -1;
    }
    final InputStream toRead;
    if (!is.markSupported()) {
      toRead = new RecyclableBufferedInputStream(is, options);
    } else {
      toRead = is;
    }
    // 5 MB read-ahead limit so every parser can reset to the start
    toRead.mark(5242880);
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(toRead, options);
            } finally {
              // The reset in finally returns to the mark even when the parser throws. If a parser
              // reads past the mark limit, reset can throw an IOException instead.
              toRead.reset();
            }
          }
        });
  }

  /**
   * A null buffer returns -1. After each parser, the buffer is rewound to position zero.
   */
  public static int c(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool options) throws IOException {
    if (buffer == null) {
      return -1;
    }
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(buffer, options);
            } finally {
              ByteBufferUtil.rewind(buffer);
            }
          }
        });
  }

  /**
   * Tries the parsers in list order and returns the first result that is not -1. An empty list, or
   * parsers that all return -1, gives -1. An exception from a parser ends the loop and propagates.
   * Example: if the parsers return -1 and then 6, the result is 6 and a third parser is never
   * called.
   */
  private static int d(List<ImageHeaderParser> parsers, g_2 reader) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int result = reader.a(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Same per-parser stream handling as a, but asks for the image type, which getType reads without
   * the pool.
   */
  public static ImageType e(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool options) throws IOException {
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;
            try {
              stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), options);
              return parser.getType(stream);
            } finally {
              if (stream != null) {
                stream.release();
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null stream returns UNKNOWN. The stream is wrapped, marked and reset the same way as in b.
   */
  public static ImageType f(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool options) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    final InputStream toRead;
    if (!is.markSupported()) {
      toRead = new RecyclableBufferedInputStream(is, options);
    } else {
      toRead = is;
    }
    // 5 MB read-ahead limit so every parser can reset to the start
    toRead.mark(5242880);
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(toRead);
            } finally {
              toRead.reset();
            }
          }
        });
  }

  /**
   * Takes no ArrayPool because getType(ByteBuffer) does not use one. A null buffer gives UNKNOWN.
   */
  public static ImageType g(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ByteBufferUtil.rewind(buffer);
            }
          }
        });
  }

  /**
   * Same loop as d, with UNKNOWN instead of -1 marking a parser that has no answer. An empty list
   * gives UNKNOWN.
   */
  private static ImageType h(List<ImageHeaderParser> parsers, h_2 reader) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType type = reader.a(parser);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageType.UNKNOWN;
  }
}

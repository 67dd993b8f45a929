// Stand-in for the maker's native Chinese OCR library: single-character recognition by nearest
// template.
//
// Model file (UTF-8 text), one template a line:
//     <codepoint-hex> <width> <height> <pixels>
//   codepoint-hex  the character's code point, hex (BMP only), e.g. 5929 for 天
//   width, height  template size in pixels (decimal, each >= 1)
//   pixels         width*height grey values (0 = black ink, 255 = white paper), row by row from the
//                  top-left, each as exactly two hex digits, written together without separators
//                  (2*width*height characters)
// Example (2x1 template of U+4E00): "4e00 2 1 00ff"
//
// init(assets, modelPath) reads the model from the file at modelPath; 0 = loaded, -1 = missing,
// unreadable or without a template.
// predict(bitmap): the bitmap is made grey (alpha composited over white; grey =
// (299 R + 587 G + 114 B) / 1000) and box-averaged to each template's size; the score against a
// template is 1 - (sum of absolute grey differences) / (ink of both, ink = 255 - grey), so blank
// paper scores 0 and the template itself 1; the best template wins. Its index is the
// result id, or 7942 when the best score is below ChiOCRConfig.PRO_THR.
package com.nd.ai.ocrlibrary;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChiOCREngine {

    private final List<Template> mTemplates = new ArrayList<>();

    public ChiOCREngine() {
    }

    public int init(AssetManager assets, String modelPath) {
        mTemplates.clear();
        try {
            for (String line : Files.readAllLines(Paths.get(modelPath), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    mTemplates.add(Template.parse(line.trim()));
                }
            }
        } catch (IOException | RuntimeException e) {
            mTemplates.clear();
        }
        return mTemplates.isEmpty() ? -1 : 0;
    }

    public ChiOCRResult predict(Bitmap bitmap) {
        if (mTemplates.isEmpty()) {
            return new ChiOCRResult(0f, ChiOCRResult.REJECT_ID, "u0000");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int[] grey = new int[argb.length];
        for (int i = 0; i < argb.length; i++) {
            grey[i] = grey(argb[i]);
        }
        Map<String, int[]> scaled = new HashMap<>();
        int best = -1;
        float bestScore = -1f;
        for (int i = 0; i < mTemplates.size(); i++) {
            Template template = mTemplates.get(i);
            String size = template.width + "x" + template.height;
            int[] sample = scaled.get(size);
            if (sample == null) {
                sample = boxScale(grey, width, height, template.width, template.height);
                scaled.put(size, sample);
            }
            long sum = 0;
            long ink = 0;
            for (int p = 0; p < sample.length; p++) {
                sum += Math.abs(sample[p] - template.pixels[p]);
                ink += 510 - sample[p] - template.pixels[p];
            }
            float score = 1f - sum / (float) Math.max(1, ink);
            if (score > bestScore) {
                bestScore = score;
                best = i;
            }
        }
        Template winner = mTemplates.get(best);
        String strChi = "u" + String.format(Locale.US, "%04x", winner.codePoint);
        int id = bestScore < ChiOCRConfig.PRO_THR ? ChiOCRResult.REJECT_ID : best;
        return new ChiOCRResult(bestScore, id, strChi);
    }

    private static int grey(int color) {
        int a = Color.alpha(color);
        int g = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        return (g * a + 255 * (255 - a)) / 255;
    }

    /** Averages the source pixels falling in each target pixel (at least one source pixel each). */
    private static int[] boxScale(int[] src, int sw, int sh, int tw, int th) {
        int[] out = new int[tw * th];
        for (int ty = 0; ty < th; ty++) {
            int y0 = ty * sh / th;
            int y1 = Math.max(y0 + 1, (ty + 1) * sh / th);
            for (int tx = 0; tx < tw; tx++) {
                int x0 = tx * sw / tw;
                int x1 = Math.max(x0 + 1, (tx + 1) * sw / tw);
                long sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        sum += src[y * sw + x];
                    }
                }
                out[ty * tw + tx] = (int) (sum / ((long) (y1 - y0) * (x1 - x0)));
            }
        }
        return out;
    }

    private static final class Template {
        final int codePoint;
        final int width;
        final int height;
        final int[] pixels;

        private Template(int codePoint, int width, int height, int[] pixels) {
            this.codePoint = codePoint;
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }

        static Template parse(String line) {
            String[] parts = line.split(" ");
            int codePoint = Integer.parseInt(parts[0], 16);
            int width = Integer.parseInt(parts[1]);
            int height = Integer.parseInt(parts[2]);
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Integer.parseInt(parts[3].substring(2 * i, 2 * i + 2), 16);
            }
            return new Template(codePoint, width, height, pixels);
        }
    }
}

// Stand-in for the app's backend, which can't be had: the placeholder pictures it serves.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Small PNG pictures made in code (no AWT): a solid colour with a darker frame, the colour taken
 * from the path so different pictures differ; optionally digits drawn in a 3x5 pixel font (the
 * image code of the forgotten-password screen).
 */
public class Png {
    /** 3x5 glyphs of 0-9, one row per 3 bits. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 2, 2, 2}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A placeholder for an image path; its size is picked from words in the path. */
    public static byte[] forPath(String path) {
        String p = path.toLowerCase();
        int w = 240, h = 336; // posters, photos
        if (p.contains("/banner") || p.contains("/carousel") || p.contains("/ad/") || p.contains("/news/")
                || p.contains("/activity/") || p.contains("/message/") || p.contains("/cover")) {
            w = 640;
            h = 300;
        } else if (p.contains("/head") || p.contains("/logo") || p.contains("/tag") || p.contains("/share")) {
            w = 120;
            h = 120;
        } else if (p.contains("/redsubject/bg")) {
            w = 640;
            h = 1136;
        } else if (p.contains("/redsubject/")) {
            w = 400;
            h = 120;
        }
        int hash = path.hashCode();
        int rgb = 0x404040 | (hash & 0xBFBFBF);
        return solid(w, h, rgb, null);
    }

    /** A w x h picture in colour rgb, with {@code digits} (0-9 only) written across it if not null. */
    public static byte[] solid(int w, int h, int rgb, String digits) {
        int[] px = new int[w * h];
        int frame = darker(rgb);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean edge = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                px[y * w + x] = edge ? frame : rgb;
            }
        }
        if (digits != null && digits.length() > 0) {
            int scale = Math.max(1, Math.min(h / 7, w / (digits.length() * 4 + 1)));
            int x0 = (w - (digits.length() * 4 - 1) * scale) / 2;
            int y0 = (h - 5 * scale) / 2;
            for (int i = 0; i < digits.length(); i++) {
                int d = digits.charAt(i) - '0';
                if (d < 0 || d > 9) {
                    continue;
                }
                for (int gy = 0; gy < 5; gy++) {
                    for (int gx = 0; gx < 3; gx++) {
                        if ((DIGITS[d][gy] >> (2 - gx) & 1) == 1) {
                            fill(px, w, x0 + (i * 4 + gx) * scale, y0 + gy * scale, scale, 0x202020);
                        }
                    }
                }
            }
        }
        return encode(w, h, px);
    }

    private static void fill(int[] px, int w, int x, int y, int size, int rgb) {
        for (int dy = 0; dy < size; dy++) {
            for (int dx = 0; dx < size; dx++) {
                int i = (y + dy) * w + x + dx;
                if (i >= 0 && i < px.length) {
                    px[i] = rgb;
                }
            }
        }
    }

    private static int darker(int rgb) {
        int r = (rgb >> 16 & 255) * 3 / 5, g = (rgb >> 8 & 255) * 3 / 5, b = (rgb & 255) * 3 / 5;
        return r << 16 | g << 8 | b;
    }

    static byte[] encode(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                row[0] = 0; // filter: none
                for (int x = 0; x < w; x++) {
                    int c = px[y * w + x];
                    row[1 + x * 3] = (byte) (c >> 16);
                    row[2 + x * 3] = (byte) (c >> 8);
                    row[3 + x * 3] = (byte) c;
                }
                z.write(row);
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8 bit, RGB, deflate, no filter set, no interlace
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

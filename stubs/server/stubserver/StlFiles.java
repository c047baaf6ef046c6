/*
 * Part of the stand-in for the app's server (see StubServer): the model files it serves. Each
 * file is a small ASCII STL (or OBJ) box, made in code from the file's id, so that a download
 * gets a real, parseable mesh.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Makes the bytes of a model file. */
final class StlFiles {
    private StlFiles() {
    }

    static byte[] body(Store.Stl s) {
        long n = Store.num(s.id);
        float w = 10 + n % 7 * 5;
        float d = 10 + n % 5 * 4;
        float h = 5 + n % 3 * 10;
        String text = "obj".equals(s.type) ? obj(w, d, h) : stl(s.fileName, w, d, h);
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static final int[][] FACES = {
            {0, 2, 1}, {0, 3, 2}, {4, 5, 6}, {4, 6, 7}, {0, 1, 5}, {0, 5, 4},
            {1, 2, 6}, {1, 6, 5}, {2, 3, 7}, {2, 7, 6}, {3, 0, 4}, {3, 4, 7}};

    private static float[][] corners(float w, float d, float h) {
        return new float[][]{{0, 0, 0}, {w, 0, 0}, {w, d, 0}, {0, d, 0}, {0, 0, h}, {w, 0, h}, {w, d, h}, {0, d, h}};
    }

    private static String stl(String name, float w, float d, float h) {
        float[][] v = corners(w, d, h);
        StringBuilder sb = new StringBuilder("solid ").append(name).append('\n');
        for (int[] f : FACES) {
            float[] a = v[f[0]];
            float[] b = v[f[1]];
            float[] c = v[f[2]];
            float ux = b[0] - a[0], uy = b[1] - a[1], uz = b[2] - a[2];
            float vx = c[0] - a[0], vy = c[1] - a[1], vz = c[2] - a[2];
            float nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
            float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            sb.append(String.format(Locale.US, "  facet normal %f %f %f\n    outer loop\n", nx / len, ny / len, nz / len));
            for (float[] p : new float[][]{a, b, c}) {
                sb.append(String.format(Locale.US, "      vertex %f %f %f\n", p[0], p[1], p[2]));
            }
            sb.append("    endloop\n  endfacet\n");
        }
        return sb.append("endsolid ").append(name).append('\n').toString();
    }

    private static String obj(float w, float d, float h) {
        StringBuilder sb = new StringBuilder("# box\n");
        for (float[] p : corners(w, d, h)) {
            sb.append(String.format(Locale.US, "v %f %f %f\n", p[0], p[1], p[2]));
        }
        for (int[] f : FACES) {
            sb.append("f ").append(f[0] + 1).append(' ').append(f[1] + 1).append(' ').append(f[2] + 1).append('\n');
        }
        return sb.toString();
    }
}

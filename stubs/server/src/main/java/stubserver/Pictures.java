// Stand-in for the organisation's server, for local runs and tests: the pictures it works with.
// Seeded task photos are drawn here from their description in seed.json (a JPEG, with the app
// cameras' EXIF UserComment JSON when the photo was taken against a pattern), and the foreshortening
// comparison (the flexible setting mobileapp.compare_pattern_url names it) rates how alike two
// uploaded photos are from their pixels.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

final class Pictures {
    /** Side of the square both photos are scaled to before their pixels are compared. */
    private static final int SAMPLE = 64;

    private Pictures() {
    }

    /** POST (multipart, two file parts "images": the new photo and its pattern) -> {"probability": 0..1}. */
    static JsonObject compare(Http.Req req) throws IOException {
        List<Http.Part> parts = Http.fileParts(req);
        if (parts.size() != 2) throw Http.badRequest("two images are expected, got " + parts.size());
        BufferedImage a = decode(parts.get(0));
        BufferedImage b = decode(parts.get(1));
        return Json.o("probability", Math.round(similarity(a, b) * 10000) / 10000.0);
    }

    private static BufferedImage decode(Http.Part part) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(part.data));
        if (image == null) throw Http.badRequest(part.fileName + " is not an image");
        return image;
    }

    /** 1 minus the mean absolute difference of the colour channels, both scaled to SAMPLE x SAMPLE. */
    static double similarity(BufferedImage a, BufferedImage b) {
        BufferedImage sa = scaled(a);
        BufferedImage sb = scaled(b);
        long diff = 0;
        for (int y = 0; y < SAMPLE; y++) {
            for (int x = 0; x < SAMPLE; x++) {
                int p = sa.getRGB(x, y);
                int q = sb.getRGB(x, y);
                for (int shift = 0; shift <= 16; shift += 8) diff += Math.abs(((p >> shift) & 0xFF) - ((q >> shift) & 0xFF));
            }
        }
        return 1.0 - diff / (255.0 * 3 * SAMPLE * SAMPLE);
    }

    private static BufferedImage scaled(BufferedImage image) {
        BufferedImage out = new BufferedImage(SAMPLE, SAMPLE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, SAMPLE, SAMPLE, null);
        g.dispose();
        return out;
    }

    /**
     * A seeded photo: {"width","height","background","shape","x","y","w","h"} (colours as RRGGBB), a
     * filled rectangle on a plain ground, as a JPEG. With parentTemplateName it carries the EXIF
     * UserComment {"parent_template_name": ...} that the pattern camera writes.
     */
    static byte[] seedJpeg(JsonObject picture, String parentTemplateName) throws IOException {
        int width = (int) Json.lng(picture, "width", 320);
        int height = (int) Json.lng(picture, "height", 240);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(Json.str(picture, "background", "808080"), 16)));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(Integer.parseInt(Json.str(picture, "shape", "FFFFFF"), 16)));
        g.fillRect((int) Json.lng(picture, "x", 0), (int) Json.lng(picture, "y", 0),
                (int) Json.lng(picture, "w", width / 4), (int) Json.lng(picture, "h", height / 4));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        byte[] jpeg = out.toByteArray();
        if (parentTemplateName == null) return jpeg;
        String comment = Json.o("parent_template_name", parentTemplateName).toString();
        byte[] app1 = exifUserComment(comment.getBytes(StandardCharsets.US_ASCII));
        // The Exif segment goes right after the start-of-image marker.
        ByteArrayOutputStream withExif = new ByteArrayOutputStream();
        withExif.write(jpeg, 0, 2);
        withExif.write(app1);
        withExif.write(jpeg, 2, jpeg.length - 2);
        return withExif.toByteArray();
    }

    /** An APP1 segment: Exif header, big-endian TIFF with IFD0 -> Exif IFD -> UserComment (ASCII). */
    private static byte[] exifUserComment(byte[] text) {
        byte[] prefix = {'A', 'S', 'C', 'I', 'I', 0, 0, 0};
        int commentLength = prefix.length + text.length;
        ByteBuffer tiff = ByteBuffer.allocate(44 + commentLength);
        tiff.put(new byte[]{'M', 'M', 0, 42}).putInt(8);
        // IFD0 at 8: one entry, the Exif IFD pointer (0x8769, LONG) to offset 26.
        tiff.putShort((short) 1).putShort((short) 0x8769).putShort((short) 4).putInt(1).putInt(26).putInt(0);
        // Exif IFD at 26: one entry, UserComment (0x9286, UNDEFINED) whose data starts at 44.
        tiff.putShort((short) 1).putShort((short) 0x9286).putShort((short) 7).putInt(commentLength).putInt(44).putInt(0);
        tiff.put(prefix).put(text);
        byte[] body = tiff.array();
        ByteBuffer segment = ByteBuffer.allocate(4 + 6 + body.length);
        segment.put((byte) 0xFF).put((byte) 0xE1).putShort((short) (2 + 6 + body.length));
        segment.put(new byte[]{'E', 'x', 'i', 'f', 0, 0}).put(body);
        return segment.array();
    }
}

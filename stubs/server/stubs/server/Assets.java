// Stand-in game server: the asset zip (placeholder sounds and images) and the placeholder images it hands out.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Assets {
    /** The files the app loads from the unzipped folder; it counts the data as installed once tap.mp3 is there. */
    static final String[] DATA_FILES = {
            "award_day_back.jpg", "back.jpg", "back_friday_reg.jpg", "back_spin.jpg", "background_spin.mp3",
            "backgroundstar.mp3", "clickmozoat.ogg", "club_row.png", "end_music.mp3", "end_tick.ogg", "entezar.mp3",
            "false_asnwer.mp3", "falses.ogg", "fiday_right_money.png", "friday_left_money.png", "gameplay.mp3",
            "loss.mp3", "map.png", "out_time.ogg", "poch.mp3", "rotate.mp3", "seke.m4a", "shasi.mp3", "soal.ogg",
            "tap.mp3", "true_answer.mp3", "trues.ogg", "win.mp3", "winner.mp3"};

    private static byte[] zip;

    static void register(GameServer server) {
        server.get("/download/datav2.zip", req -> new Res(200, "application/zip", dataZip()));
        server.get("/img/*", req -> new Res(200, "image/png", png(64, 64, colorOf(req.tail))));
    }

    /** An image URL this server serves: one solid colour per name. */
    public static String imageUrl(String name) {
        return GameServer.BASE + "img/" + name + ".png";
    }

    static synchronized byte[] dataZip() throws IOException {
        if (zip == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zipOut = new ZipOutputStream(out)) {
                for (String name : DATA_FILES) {
                    zipOut.putNextEntry(new ZipEntry(name));
                    boolean image = name.endsWith(".png") || name.endsWith(".jpg");
                    // Entries named .jpg hold PNG data, and every sound name (.mp3, .ogg, .m4a)
                    // holds the same WAV data, so only the file name matches the format the app
                    // expects.
                    zipOut.write(image ? png(32, 32, colorOf(name)) : silentWav());
                    zipOut.closeEntry();
                }
            }
            zip = out.toByteArray();
        }
        return zip;
    }

    /** 0.1 s of silence, 8 kHz 8-bit mono. */
    static byte[] silentWav() {
        int samples = 800;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(samples);
        // In 8-bit PCM the samples are unsigned and 128 is the midpoint, so all 800 samples are
        // silence: 800 samples at 8000 Hz give 0.1 s, in 44 + 800 = 844 bytes.
        for (int i = 0; i < samples; i++) b.put((byte) 128);
        return b.array();
    }

    private static final int[] PALETTE = {0xD9534F, 0xF0AD4E, 0x5CB85C, 0x5BC0DE, 0x337AB7, 0x9B59B6, 0x8D6E63, 0x26A69A};

    static int colorOf(String name) {
        return PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
    }

    /** A solid RGB PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(packed, new Deflater(9))) {
            raw.writeTo(deflate);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes());
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

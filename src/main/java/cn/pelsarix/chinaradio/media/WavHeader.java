/*
 * Holds the fields of a 44-byte canonical WAV header and serialises them in file order with
 * toBytes. Numbers are written little-endian, and the four-character tags are written as single
 * bytes. Callers must set the sizes and format fields themselves, because the class computes none
 * of them.
 */
package cn.pelsarix.chinaradio.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
    public final char[] riffId = {'R', 'I', 'F', 'F'};
    public int chunkSize;
    public char[] waveId = {'W', 'A', 'V', 'E'};
    public char[] fmtId = {'f', 'm', 't', ' '};
    public int fmtChunkSize;
    public short audioFormat;
    public short numChannels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public char[] dataId = {'d', 'a', 't', 'a'};
    public int dataSize;

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeChars(out, riffId);
        writeInt(out, chunkSize);
        writeChars(out, waveId);
        writeChars(out, fmtId);
        writeInt(out, fmtChunkSize);
        writeShort(out, audioFormat);
        writeShort(out, numChannels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, blockAlign);
        writeShort(out, bitsPerSample);
        writeChars(out, dataId);
        writeInt(out, dataSize);
        out.flush();
        byte[] retBuf = out.toByteArray();
        out.close();
        return retBuf;
    }

    private void writeInt(final ByteArrayOutputStream output, final int value) throws IOException {
        byte[] buffer = new byte[4];
        // A shift left then right isolates one byte; for example, 0x12345678 is written as 78 56
        // 34 12.
        buffer[0] = (byte) (value << 24 >> 24);
        buffer[1] = (byte) (value << 16 >> 24);
        buffer[2] = (byte) (value << 8 >> 24);
        buffer[3] = (byte) (value >> 24);
        output.write(buffer);
    }

    private void writeShort(final ByteArrayOutputStream output, final int value) throws IOException {
        byte[] buffer = new byte[2];
        // Writes only the low two bytes, low byte first; for example, 16 is written as 10 00.
        buffer[0] = (byte) (value << 24 >> 24);
        buffer[1] = (byte) (value << 16 >> 24);
        output.write(buffer);
    }

    private void writeChars(ByteArrayOutputStream out, char[] strd) {
        for (int i = 0; i < strd.length; i++) {
            // write(int) keeps only the low 8 bits of each char.
            out.write(strd[i]);
        }
    }
}

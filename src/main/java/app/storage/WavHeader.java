/*
 * Builds the 44-byte header of a WAV file from public fields that the caller sets before calling
 * buildHeader. The four-character tags are preset, while sizes, format, channel count, rates and
 * alignment start at zero and are written exactly as set, without checks. Multi-byte numbers go
 * out little-endian through writeShort and writeInt, and tags go out one byte per char through
 * writeChars.
 */
package app.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {

    // riff_tag:RIFF标志,4字节
    // riff_size:从下个地址到文件结尾的总字节数,4字节
    // wave_tag:wave标志,4字节
    // fmt_tag:fmt标志,4字节
    // fmt_size:fmt块长度,4字节
    // audio_format:格式类别,2字节
    // num_channels:通道数,2字节
    // sample_rate:采样率,4字节
    // byte_rate:传输速率,4字节
    // block_align:数据块对齐单位(每个采样需要的字节数),2字节
    // bits_per_sample:每个采样需要的bit数,2字节
    // data_tag:数据标识符,4字节
    // data_size:采样数据长度,4字节
    public final char[] riffTag = new char[]{'R', 'I', 'F', 'F'};
    public int riffSize;
    public char[] waveTag = new char[]{'W', 'A', 'V', 'E'};
    public char[] fmtTag = new char[]{'f', 'm', 't', ' '};
    public int fmtChunkSize;

    public short audioFormat;
    public short numChannels;
    public int sampleRate;

    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public char[] dataTag = new char[]{'d', 'a', 't', 'a'};
    public int dataSize;

    /* 以小端序写入2字节 */
    public final void writeShort(ByteArrayOutputStream output, int s) throws IOException {
        byte[] b = new byte[2];
        // The left shift by 16 followed by the arithmetic right shift by 24 isolates bits 8-15, so
        // s = 0x1234 gives b[1] = 0x12 and b[0] = 0x34, low byte first, and any bits above 15 are
        // dropped.
        b[1] = (byte) ((s << 16) >> 24);
        b[0] = (byte) ((s << 24) >> 24);
        output.write(b);
    }

    /**
     * 生成wav文件头
     */
    public byte[] buildHeader() throws IOException {
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();

        // The write order must match the WAV field layout exactly, because the header has no field
        // names and only the byte offsets identify each value.
        writeChars(byteOutStream, riffTag);
        // Written as set, so the caller must already have set riffSize from the total file length.
        writeInt(byteOutStream, riffSize);
        writeChars(byteOutStream, waveTag);
        writeChars(byteOutStream, fmtTag);
        writeInt(byteOutStream, fmtChunkSize);
        writeShort(byteOutStream, audioFormat);
        writeShort(byteOutStream, numChannels);
        writeInt(byteOutStream, sampleRate);
        writeInt(byteOutStream, byteRate);
        writeShort(byteOutStream, blockAlign);
        writeShort(byteOutStream, bitsPerSample);
        writeChars(byteOutStream, dataTag);
        // Written as set, so dataSize must already equal the length of the sample bytes that
        // follow.
        writeInt(byteOutStream, dataSize);
        byteOutStream.flush();
        byte[] rst = byteOutStream.toByteArray();
        byteOutStream.close();
        return rst;
    }

    /* 以小端序写入4字节 */
    public final void writeInt(ByteArrayOutputStream output, int i) throws IOException {
        byte[] b = new byte[4];
        // Each shift brings one byte into the low eight bits, and the cast keeps only those, so i
        // = 0x01020304 yields 04 03 02 01.
        b[3] = (byte) (i >> 24);
        b[2] = (byte) ((i << 8) >> 24);
        b[1] = (byte) ((i << 16) >> 24);
        b[0] = (byte) ((i << 24) >> 24);
        output.write(b);
    }

    public final void writeChars(ByteArrayOutputStream output, char[] chars) {
        for (char c : chars) {
            // write(int) keeps only the low eight bits of each char, so only characters below 256
            // pass through unchanged.
            output.write(c);
        }
    }


}

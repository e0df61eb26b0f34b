/*
 * Reads sample sizes from a container atom's data, where each size is packed into 4, 8 or 16 bits
 * according to a field-size byte in the header.
 */
package ads.runtime;

public final class PackedSampleReader implements SampleSizeReader {
    public final ParsableBuffer data;
    public final int fieldSize;
    public final int sampleCount;
    public int sampleIndex;
    public int currentByte;

    public PackedSampleReader(ContainerAtom atom) {
        ParsableBuffer buffer = atom.data;
        this.data = buffer;
        // Skips the first 12 bytes. The low byte of the next int is the field size, and the int
        // after that is the sample count.
        buffer.setPosition(12);
        this.fieldSize = buffer.readInt() & 255;
        this.sampleCount = buffer.readInt();
    }

    @Override
    public final int getSampleCount() {
        return this.sampleCount;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final int readSample() {
        int fieldSize = this.fieldSize;
        // Any field size other than 8 or 16 falls through to the 4-bit path below.
        if (fieldSize == 8) {
            return this.data.readUnsignedByte();
        }
        if (fieldSize == 16) {
            return this.data.readUnsignedShort();
        }
        // 4-bit samples: two per byte, high nibble first
        int index = this.sampleIndex;
        this.sampleIndex = index + 1;
        int previous = this.currentByte;
        // Example: for the byte 0xA7, sample 0 reads and caches the byte and returns 10, and
        // sample 1 returns 7 from the cached byte without reading.
        if (index % 2 == 0) {
            int value = this.data.readUnsignedByte();
            this.currentByte = value;
            return (value & 240) >> 4;
        }
        return previous & 15;
    }
}

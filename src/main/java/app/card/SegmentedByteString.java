/*
 * Byte string whose content is spread over several byte arrays instead of one. For n segments the
 * directory holds 2n ints: the first n are cumulative end positions in the logical string, and the
 * next n are where each segment's bytes start in its own array. Single-byte reads, range
 * comparisons, hashing and writeTo walk the segments in place, using SegmentLookup.segmentIndex to
 * find the segment that holds a logical position. base64, hex, toString and toAsciiLowercase first
 * join everything into a flat ByteString2.
 */
package app.card;

import java.security.NoSuchAlgorithmException;

public final class SegmentedByteString extends ByteString2 {
    private final transient byte[][] segments;
    private final transient int[] directory;

    /**
     * @param segments The byte arrays holding the content of this byte string.
     * @param directory The cumulative end position of each segment, followed by
     * the start offset of each segment within its array.
     */
    public SegmentedByteString(byte[][] segments, int[] directory) {
        // The content lives in segments and directory; the methods in this class do not read the
        // array handed to the superclass.
        super(ByteString2.DEFAULT.getData());
        NullChecks.checkParameterNotNull(segments, "segments");
        NullChecks.checkParameterNotNull(directory, "directory");
        this.segments = segments;
        this.directory = directory;
    }

    /**
     * Allocates a full copy on every call, so each method that delegates through it pays that cost
     * each time.
     */
    private final ByteString2 asByteString() {
        return new ByteString2(joinSegments());
    }

    /**
     * Copies the bytes of all segments, in order, into one new array.
     */
    public byte[] joinSegments() {
        byte[] result = new byte[length()];
        int length = getSegments().length;
        int segmentIndex = 0;
        int previousEnd = 0;
        int pos = 0;
        while (segmentIndex < length) {
            // Example: with two segments and directory [3, 7, 2, 0], segment 0 is logical bytes 0
            // to 2, taken from its array starting at 2. Segment 1 is bytes 3 to 6, taken from its
            // array starting at 0. So copyLength is 3 and then 4, and pos ends at 7.
            int segmentOffset = getDirectory()[length + segmentIndex];
            int segmentEnd = getDirectory()[segmentIndex];
            byte[] segment = getSegments()[segmentIndex];
            int copyLength = segmentEnd - previousEnd;
            ArrayUtil.copyInto(segment, result, pos, segmentOffset, segmentOffset + copyLength);
            pos += copyLength;
            segmentIndex++;
            previousEnd = segmentEnd;
        }
        return result;
    }

    @Override
    public String base64() {
        return asByteString().base64();
    }

    @Override
    public ByteString2 digest(String algorithm)
            throws NoSuchAlgorithmException {
        NullChecks.checkParameterNotNull(algorithm, "algorithm");
        return ByteStringDigest.digest(this, algorithm);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to any ByteString2 with the same length and bytes, including a flat one, so the
        // segment layout does not affect equality.
        boolean result = true;
        if (obj != this) {
            if (obj instanceof ByteString2) {
                ByteString2 byteString = (ByteString2) obj;
                if (byteString.length() != length() || !rangeEquals(0, byteString, 0, length())) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // 0 counts as not yet computed, so content whose hash is 0 is recomputed on each call.
        int hash = getHashCode();
        if (hash == 0) {
            int length = getSegments().length;
            int segmentIndex = 0;
            // The same 31 * hash + byte fold, starting from 1, runs over the logical bytes in
            // order across segments.
            hash = 1;
            int previousEnd = 0;
            while (segmentIndex < length) {
                int segmentOffset = getDirectory()[length + segmentIndex];
                int segmentEnd = getDirectory()[segmentIndex];
                byte[] segment = getSegments()[segmentIndex];
                // limit is the position in the array just past this segment's bytes: its length
                // plus its start offset.
                int limit = segmentEnd - previousEnd + segmentOffset;
                for (; segmentOffset < limit; segmentOffset++) {
                    hash = hash * 31 + segment[segmentOffset];
                }
                segmentIndex++;
                previousEnd = segmentEnd;
            }
            setHashCode(hash);
        }
        return hash;
    }

    @Override
    public int size() {
        // The last cumulative end is the total length; with no segments this index is -1 and the
        // read throws.
        return getDirectory()[getSegments().length - 1];
    }

    @Override
    public String hex() {
        return asByteString().hex();
    }

    @Override
    public byte[] toByteArray() {
        return joinSegments();
    }

    @Override
    public byte byteAt(int index) {
        // Rejects an index outside 0 to size - 1 before any lookup.
        ByteUtil.checkOffsetAndCount(getDirectory()[getSegments().length - 1], index, 1L);
        int segment = SegmentLookup.segmentIndex(this, index);
        // offset is the segment's logical start. With directory [3, 7, 2, 0], index 5 falls in
        // segment 1, with offset 3 and start 0, and so reads byte 2 of that array. Index 1 falls
        // in segment 0 and reads byte 3 of its array.
        int offset = segment == 0 ? 0 : getDirectory()[segment - 1];
        int segmentOffset = getDirectory()[getSegments().length + segment];
        return getSegments()[segment][index - offset + segmentOffset];
    }

    @Override
    public boolean rangeEquals(int offset, ByteString2 other, int otherOffset, int byteCount) {
        NullChecks.checkParameterNotNull(other, "other");
        boolean result = false;
        // An out-of-range offset or byteCount gives false rather than an exception; otherOffset is
        // checked by other.rangeEqualsArray.
        if (offset >= 0 && offset <= length() - byteCount) {
            int end = byteCount + offset;
            int segmentIndex = SegmentLookup.segmentIndex(this, offset);
            while (offset < end) {
                int segmentStart;
                if (segmentIndex == 0) {
                    segmentStart = 0;
                } else {
                    segmentStart = getDirectory()[segmentIndex - 1];
                }
                int segmentSize = getDirectory()[segmentIndex] - segmentStart;
                int segmentOffset = getDirectory()[getSegments().length + segmentIndex];
                // count is how many bytes of the range fall in this segment, up to its logical end
                // or the range end, whichever comes first.
                int count = Math.min(end, segmentSize + segmentStart) - offset;
                // Each slice is compared in place against the other string, so no joined copy is
                // made.
                if (!other.rangeEqualsArray(otherOffset, getSegments()[segmentIndex], segmentOffset + (offset - segmentStart), count)) {
                    return result;
                }
                otherOffset += count;
                offset += count;
                segmentIndex++;
            }
            return true;
        }
        return result;
    }

    @Override
    public boolean rangeEqualsArray(int offset, byte[] other, int otherOffset, int byteCount) {
        NullChecks.checkParameterNotNull(other, "other");
        boolean result = false;
        if (offset >= 0 && offset <= length() - byteCount &&
                otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int end = byteCount + offset;
            int segmentIndex = SegmentLookup.segmentIndex(this, offset);
            while (offset < end) {
                int segmentStart;
                if (segmentIndex == 0) {
                    segmentStart = 0;
                } else {
                    segmentStart = getDirectory()[segmentIndex - 1];
                }
                int segmentSize = getDirectory()[segmentIndex] - segmentStart;
                int segmentOffset = getDirectory()[getSegments().length + segmentIndex];
                int count = Math.min(end, segmentSize + segmentStart) - offset;
                if (!ByteUtil.arrayRangeEquals(getSegments()[segmentIndex],
                        segmentOffset + (offset - segmentStart),
                        other,
                        otherOffset,
                        count)) {
                    return result;
                }
                otherOffset += count;
                offset += count;
                segmentIndex++;
            }
            return true;
        }
        return result;
    }

    @Override
    public String toString() {
        return asByteString().toString();
    }

    @Override
    public ByteString2 toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }

    @Override
    public void writeTo(Buffer buffer, int offset, int byteCount) {
        NullChecks.checkParameterNotNull(buffer, "buffer");
        // No bounds check is made here; offset and byteCount must already lie within the string.
        int end = offset + byteCount;
        int segmentIndex = SegmentLookup.segmentIndex(this, offset);
        while (offset < end) {
            int segmentStart;
            if (segmentIndex == 0) {
                segmentStart = 0;
            } else {
                segmentStart = getDirectory()[segmentIndex - 1];
            }
            int segmentSize = getDirectory()[segmentIndex] - segmentStart;
            int segmentOffset = getDirectory()[getSegments().length + segmentIndex];
            int count = Math.min(end, segmentSize + segmentStart) - offset;
            int start = segmentOffset + (offset - segmentStart);
            byte[] data = getSegments()[segmentIndex];
            // Passes this string's own array, bounded by start and start + count, rather than a
            // copied slice.
            Segment newSegment = new Segment(data, start, start + count, true, false);
            Segment tail = buffer.head;
            // An empty buffer takes the segment as head, linked to itself both ways as a
            // one-element ring; otherwise it is pushed after head.prev, the current tail.
            if (tail == null) {
                newSegment.prev = newSegment;
                newSegment.next = newSegment;
                buffer.head = newSegment;
            } else {
                NullChecks.checkNotNull(tail);
                Segment last = tail.prev;
                NullChecks.checkNotNull(last);
                last.push(newSegment);
            }
            offset += count;
            segmentIndex++;
        }
        // The size is raised once, by byteCount, after all segments are linked.
        buffer.setSize(buffer.getSize() + byteCount);
    }

    /**
     * Returned as is, not copied, so writes through it change this string.
     */
    public final int[] getDirectory() {
        return directory;
    }

    public final byte[][] getSegments() {
        return segments;
    }
}

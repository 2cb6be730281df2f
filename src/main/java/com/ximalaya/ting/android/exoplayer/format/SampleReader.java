package com.ximalaya.ting.android.exoplayer.format;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Parses individual samples from a stream.
 */
/* package */ abstract class SampleReader {

    /** {@link ParserException} carrying a message. */
    public static final class SampleParserException extends ParserException {

        /**
         * Adds only a message to ParserException.
         */
        public SampleParserException(String message) {
            super(message);
        }
    }

    protected final TrackOutput trackOutput;

    /**
     * Subclasses write parsed samples to this output. It is fixed for the reader's lifetime.
     */
    protected SampleReader(TrackOutput trackOutput) {
        this.trackOutput = trackOutput;
    }

    /**
     * Reset any internal state.
     */
    public abstract void reset();

    /**
     * Parses the header and then the payload from the provided {@code input}.
     *
     * @param input The input data to read from.
     * @return True if both the header and the payload were parsed. Otherwise false.
     * @throws ParserException If parsing the sample fails.
     */
    public final boolean consumeSample(ParsableByteArray input, long totalBytesAvailable)
        throws ParserException {
        // Short-circuits, so parsePayload runs only after parseHeader returns true. A false from
        // either step gives false.
        return parseHeader(input) && parsePayload(input, totalBytesAvailable);
    }

    /**
     * Parses information about a sample from the provided {@code input}.
     *
     * @param input The input data to read from.
     */
    protected abstract boolean parseHeader(ParsableByteArray input) throws ParserException;

    /**
     * Consumes sample data from the provided {@code input}.
     *
     * @param input The input data to read from.
     * @throws ParserException If parsing the sample fails.
     */
    protected abstract boolean parsePayload(ParsableByteArray input, long totalBytesAvailable)
        throws ParserException;
}

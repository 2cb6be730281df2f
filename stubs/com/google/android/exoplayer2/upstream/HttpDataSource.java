// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the response code error of the HTTP data source.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpDataSource extends DataSource {
    class HttpDataSourceException extends IOException {
        public final DataSpec dataSpec;

        /**
         * Unlike ExoPlayer, this stub records no type saying whether opening, reading or closing
         * failed.
         */
        public HttpDataSourceException(String message, DataSpec dataSpec) {
            super(message);
            this.dataSpec = dataSpec;
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;
        public final String responseMessage;
        public final Map<String, List<String>> headerFields;

        public InvalidResponseCodeException(int responseCode, String responseMessage,
                                            Map<String, List<String>> headerFields, DataSpec dataSpec) {
            super("Response code: " + responseCode, dataSpec);
            this.responseCode = responseCode;
            this.responseMessage = responseMessage;
            this.headerFields = headerFields;
        }
    }
}

// Stand-in for Cronet's upload-data file channel provider: opens the channel an upload reads.
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface FileChannelProvider {

    FileChannel openChannel() throws IOException;
}

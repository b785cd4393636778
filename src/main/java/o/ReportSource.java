/*
 * Describes a report by id and file name that writes its content to a stream.
 */
package o;

import java.io.IOException;
import java.io.OutputStream;

public interface ReportSource {


    String getId();

    void writeToStream(OutputStream outputStream) throws IOException;


    String getFileName();
}

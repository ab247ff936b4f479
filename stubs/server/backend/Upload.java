// Stand-in for the app's backend (used by tests and the start command):
// one file part of a multipart/form-data request.
package backend;

public class Upload {
    public final String fieldName;
    public final String fileName;
    public final String contentType;
    public final byte[] bytes;

    public Upload(String fieldName, String fileName, String contentType, byte[] bytes) {
        this.fieldName = fieldName;
        this.fileName = fileName;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return fileName + "(" + bytes.length + " bytes)";
    }
}

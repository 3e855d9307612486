/*
 * Turns bytes into text block by block: encodeStream reads fixed-size blocks, passes each unit of
 * a block to the subclass's encodeUnit and puts a line break between full blocks, while
 * encodeToString runs it over an in-memory array. Subclasses give the block size, unit size and
 * unit encoding.
 */
package app.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BlockEncoder {
  /**
   * Created in initOutput for each encodeStream call and used by writeLineBreak, so that hook must
   * run first.
   */
  protected PrintStream printStream;
  
  public String encodeToString(byte[] data) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
    try {
      encodeStream(byteArrayInputStream, byteArrayOutputStream);
      // ISO-8859-1 maps each output byte to one char; any failure becomes an Error.
      return byteArrayOutputStream.toString("8859_1");
    } catch (Exception exception) {
      throw new Error("CharacterEncoder.encode internal error");
    } 
  }
  
  public void encodeStream(InputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[getBlockSize()];
    initOutput(output);
    while (true) {
      int count = readBlock(input, buffer);
      // Empty input ends here, so only encodeEnd writes.
      if (count == 0)
        break; 
      encodeLinePrefix(output, count);
      int i = 0;
      while (i < count) {
        // The last unit may be short: with 10 bytes and 3-byte units, units start at 0, 3, 6 and
        // 9, the final one of length 1.
        if (getBytesPerUnit() + i <= count) {
          encodeUnit(output, buffer, i, getBytesPerUnit());
        } else {
          encodeUnit(output, buffer, i, count - i);
        } 
        i += getBytesPerUnit();
      } 
      // A short block means the input is exhausted
      if (count < getBlockSize()) {
        break;
      } 
      writeLineBreak(output);
    } 
    encodeEnd(output);
  }
  
  protected void initOutput(OutputStream output) throws IOException {
    this.printStream = new PrintStream(output);
  }
  
  protected abstract int getBytesPerUnit();
  
  protected abstract int getBlockSize();
  
  protected abstract void encodeUnit(OutputStream output, byte[] data, int offset, int length) throws IOException;
  
  protected void encodeLinePrefix(OutputStream output, int length) throws IOException {}
  
  protected void writeLineBreak(OutputStream output) throws IOException {
    this.printStream.println();
  }
  
  protected void encodeEnd(OutputStream output) throws IOException {}
  
  protected int readBlock(InputStream input, byte[] buffer) throws IOException {
    for (int i = 0; i < buffer.length; i++) {
      int value = input.read();
      if (value == -1)
        return i; 
      buffer[i] = (byte)value;
    } 
    return buffer.length;
  }
}

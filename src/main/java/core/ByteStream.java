/*
 * Declares a two-way byte stream contract: it extends ByteReader with raw, tagged and bulk writes,
 * field skipping, and queries for position, size and limit. The try-prefixed methods and skipField
 * return a boolean and take an allowEndOfInput flag.
 */
package core;

import java.io.IOException;

public interface ByteStream extends ByteReader
{
  void flush();
  
  void writeRawByte(int value) throws IOException;
  
  long position();
  
  void writeRawBytes(byte[] buffer, int offset, int length) throws IOException;
  
  boolean skipField(int length, boolean allowEndOfInput) throws IOException;
  
  boolean tryReadBytes(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;
  
  int readRawBytes(byte[] buffer, int offset, int length) throws IOException;
  
  long size();
  
  @Override
  int read(byte[] buffer, int offset, int length) throws IOException;
  
  void writeTag(int value) throws IOException;
  
  int readTag(int value) throws IOException;
  
  long limit();
  
  void writeBytes(byte[] buffer, int offset, int length) throws IOException;
  
  boolean tryWriteBytes(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;
}

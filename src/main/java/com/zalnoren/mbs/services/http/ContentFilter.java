/*
 * Copies each written byte to the wrapped stream while recognising `${key}` and `{{key}}` tags,
 * parsing one byte at a time. The key text between the delimiters is collected in lineBuffer, and
 * the subclass's translate() is then called to write a replacement through the wr helpers. Because
 * processingMode keeps the parser state between calls, a tag may be split across several write
 * calls. contentLength counts every byte sent to the wrapped stream, including bytes written by
 * translate() through wr.
 */
package com.zalnoren.mbs.services.http;

import java.io.IOException;
import java.io.OutputStream;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Content filter allows to translate tags that belong to some protocol.
 * The {@link OutputStream} implementation is responsible to execute only if required particular action.
 * So if protocol tag {@code "{{&lt;procolPart&gt;}}"} is not in the given input nothing should be done 
 * (actions should be executed only if necessary).
 */
@ProviderType
public abstract class ContentFilter extends OutputStream {
	
	/*Processing Modes*/
	private static final int PROCESSING_MODE_NORMAL            = 0;
	private static final int PROCESSING_MODE_DOLLAR            = 1;
	private static final int PROCESSING_MODE_BUFFERING         = 2;
	private static final int PROCESSING_MODE_ESCAPE            = 3;
	private static final int PROCESSING_MODE_DOUBLE_CURLY         = 4;
	private static final int PROCESSING_MODE_DOUBLE_CURLY_BUFFERING = 5;
	private static final int PROCESSING_MODE_DOUBLE_CURLY_CLOSE     = 6;
	
	/**
	 * Holds the key text collected inside the current tag, with end as its filled length; end is
	 * reset to 0 after each tag. pos counts every byte passed to write(int).
	 */
	byte [] lineBuffer = new byte[1024*10];
	int end = 0, pos = 0;
	/**
	 * pos values of the tag's opening '$' or first '{' and of its final '}', set before
	 * translate() is called so it can read them.
	 */
	protected int streamKeyBegin = 0, streamKeyEnd = 0;
	private static final byte[] DOUBLE_OPEN = new byte[]{'{','{'};

	//current length of the content written to the underlying stream
	int contentLength = 0;
	OutputStream out;

	private int processingMode = PROCESSING_MODE_NORMAL;

	/**
	 * Creates new instance with the proper content to process ({@link OutputStream} used to process).
	 * @param out the {@link OutputStream}
	 */
	public ContentFilter(OutputStream out) {
		this.out = out;
	}

	/**
	 * Returns current line buffer
	 * @return the line buffer as a string
	 */
	public String getLineBuffer(){
		// Decodes with the platform default charset; inside translate() this yields the tag key,
		// e.g. "name" for ${name}.
		return new String(lineBuffer, 0, end);
	}
	
	void append(int bytes) {
		// When the buffer is full it grows by 1024 bytes, so the first growth takes 10240 to
		// 11264.
		if (end == lineBuffer.length) {
			byte[] tmp = new byte[end+1024];
			System.arraycopy(lineBuffer,0,tmp,0,end);
			lineBuffer = tmp;
		}
		
		lineBuffer[end] = (byte)bytes;
		end++;
	}
	
	/**
	 * Processes input one byte as int.
	 * @param b the byte
	 * 
	 * @throws IOException  if an I/O error occurs.
	 */
	public void write(int b) throws IOException {
		switch (processingMode) {
			case PROCESSING_MODE_NORMAL:
				if (b == '$'){
					processingMode = PROCESSING_MODE_DOLLAR;
					streamKeyBegin = pos;
				} else {
					if (b == '\\') {
						processingMode = PROCESSING_MODE_ESCAPE;
					} else if (b == '{'){
						processingMode = PROCESSING_MODE_DOUBLE_CURLY;
						streamKeyBegin = pos;
					} else {
						out.write(b);
						contentLength ++;
					}
				}
				break;
			case PROCESSING_MODE_DOLLAR:
				if (b == '{') {
					processingMode = PROCESSING_MODE_BUFFERING;
				} else {
					processingMode = PROCESSING_MODE_NORMAL;
					out.write('$');
					out.write(b);
					contentLength += 2;
				}
				break;
			case PROCESSING_MODE_BUFFERING:
				if (b == '}') {
					processingMode = PROCESSING_MODE_NORMAL;
					streamKeyEnd = pos;
					translate();
					// The key is cleared only after translate(), which may still read it through
					// getLineBuffer().
					end = 0;
				} else {
					append(b);
				}
				break;
			case PROCESSING_MODE_ESCAPE:
				processingMode = PROCESSING_MODE_NORMAL;
				// A backslash is dropped only before '$', so \$ writes a literal $. Before any
				// other byte both bytes are written, and a following '{' cannot start a tag.
				if (b !='$') {
					out.write('\\');
					contentLength ++;
				}
				out.write(b);
				contentLength++;
				break;
			case PROCESSING_MODE_DOUBLE_CURLY:
				if (b == '{'){
					processingMode = PROCESSING_MODE_DOUBLE_CURLY_BUFFERING;
				} else {
					processingMode = PROCESSING_MODE_NORMAL;
					out.write('{');
					out.write(b);
					contentLength += 2;
				}
				break;
			case PROCESSING_MODE_DOUBLE_CURLY_BUFFERING:
				if (b == '}'){
					processingMode = PROCESSING_MODE_DOUBLE_CURLY_CLOSE;
				} else {
					append(b);
				}
				break;
			case PROCESSING_MODE_DOUBLE_CURLY_CLOSE:
				processingMode = PROCESSING_MODE_NORMAL;
				if (b == '}'){
					streamKeyEnd = pos;
					translate();
				} else {
					// A single '}' not followed by another cancels the tag and the text is written
					// back literally; e.g. {{x}y counts 2 + 1 + 2 = 5 bytes.
					out.write(DOUBLE_OPEN);
					out.write(lineBuffer, 0, end);
					out.write('}');
					out.write(b);
					contentLength += DOUBLE_OPEN.length+end+2;
				}
				end = 0;
				break;
		}
		pos++;
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	public void write(byte[] b, int off, int len) throws IOException {
		int limit = off+len;
		for (int i=off; i<limit; i++) write(b[i]);
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#flush()
	 */
	public void flush() throws IOException {
		out.flush();
	}

	/**
	 * Translates protocol tag. This method is called when tags are found in the data written to stream.
	 * Then the replacement could be written into the stream using {@code wr} methods.
	 * 
	 * @throws IOException  if an I/O error occurs.
	 */
	public abstract void translate() throws IOException;

	/**
	 * Helpful method to write string to stream.
	 * 
	 * @param str the string to write
	 * @throws IOException  if an I/O error occurs.
	 */
	protected void wr(String str) throws IOException {
		// Encodes with the platform default charset, so contentLength counts encoded bytes rather
		// than characters.
		byte[] bytes = str.getBytes();
		out.write(bytes);
		contentLength += bytes.length;
	}

	/**
	 * Helpful method to write char to stream.
	 * 
	 * @param c the char to write
	 * @throws IOException  if an I/O error occurs.
	 */
	protected void wr(char c) throws IOException {
		// Encoded as wr(String) does, so a character outside Latin-1 is not cut to its low byte.
		wr(String.valueOf(c));
	}

	/**
	 * Helpful method to write bytes array to stream.
	 * 
	 * @param b the bytes array to write
	 * @throws IOException  if an I/O error occurs.
	 */
	protected void wr(byte[] b) throws IOException {
		out.write(b);
		contentLength += b.length;
	}

	/**
	 * Returns the current amount of data written into the stream.
	 * 
	 * @return the current amount of data written into the stream.
	 */
	public int contentLength() {
		return contentLength;
	}
}

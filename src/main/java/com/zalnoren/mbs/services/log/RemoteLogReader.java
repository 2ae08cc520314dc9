package com.zalnoren.mbs.services.log;

import java.io.IOException;
import java.io.InputStream;

import org.osgi.annotation.versioning.ProviderType;
import org.osgi.service.log.LogEntry;

/**
 * This interface allows reading of all open log entries.
 * <p>
 * Note, that the intended usage of this interface is to transfer logging information to remote tools. This may be useful when one wants to examine the log of a
 * remote embedded system device but the logging has been configured to write to a memory table, thus the log is cleared on every device reboot.. Usually the
 * life cycle of the log is independent of any framework bundle (that provides or intercepts the current log entries).
 * </p>
 * <p>
 * Note that this facility is not compatible with the log reader service
 * specification, because its objects are serializable and therefore may be sent over the wire. Also something more important for the managed nodes is that the
 * objects on the remote tool side can free all resources that are used on the node side until the next request over this interface if the managed node
 * provides no history for some reason.
 * </p>
 * 
 * @ProviderType
 */
@ProviderType
public interface RemoteLogReader {

  /**
   * Returns the whole history of the system log.
   * 
   * @return all log entries.
   */
  public LogEntry[] getLogs();
  
  /**
   * Returns collected log entries with IDs equal-to, or greater-than the given filter ID.
   * @param id
   * @return all log entries starting from the specified ID
   */
  public LogEntry[] getLogsById(long id);
  
  /**
   * Get the names of the log files that could be sent over the wire for later access to full historic information.
   * 
   * @return directory with snapshot log files.
   * @throws IOException Error while systematic disk reading occurs.
   */
  public String[] getLogFileNames() throws IOException;

  /**
   * Sends an InputStream object containing the requested log file name.
   * Note that this method does not compress the data if the userCompression argument isn't provided.
   *
   * @param logFileName full path to the file to be read
   * @return {@link InputStream} object with file content
   * @throws IOException Error while system disk reading occurs.
   */
  public InputStream getLogFile(String logFileName) throws IOException;
  
  /**
   * Sends an InputStream object containing the requested log file name.
   *
   * @param logFileName full path to the file to be read
   * @param useCompression if true the data will be compressed
   * @return {@link InputStream} object with file content
   * @throws IOException Error while system disk reading occurs.
   */
  public InputStream getLogFile(String logFileName, boolean useCompression) throws IOException;
  
}

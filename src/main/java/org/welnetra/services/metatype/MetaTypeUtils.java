package org.welnetra.services.metatype;

import java.util.Dictionary;

import org.osgi.annotation.versioning.ProviderType;

/**
 * <p>Interface of service for work with metadata.</p>
 */
@ProviderType
public interface MetaTypeUtils {


	/**
	 * <p>
	 * This method finds the type and the string representation of the given
	 * object.
	 * </p>
	 *
	 * @param value
	 *            is the object on which data will be validated. The object must
	 *            not be null and must be Boolean, Byte, Short, Character,
	 *            Integer, Long, Float, Double, String or Vector.
	 * @return Stirng array with two elements - type and representation:
	 *         <br />
	 *         <ul>
	 *         <li><tt>AttributeDefinition.BOOLEAN</tt></li>
	 *         <li><tt>AttributeDefinition.BYTE</tt></li>
	 *         <li><tt>AttributeDefinition.SHORT</tt></li>
	 *         <li><tt>AttributeDefinition.CHARACTER</tt></li>
	 *         <li><tt>AttributeDefinition.INTEGER</tt></li>
	 *         <li><tt>AttributeDefinition.LONG</tt></li>
	 *         <li><tt>AttributeDefinition.FLOAT</tt></li>
	 *         <li><tt>AttributeDefinition.DOUBLE</tt></li>
	 *         <li><tt>AttributeDefinition.STRING</tt></li>
	 *         <li><tt>AttributeDefinition.PASSWORD</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_BOOLEAN</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_BYTE</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_SHORT</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_CHAR</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_INT</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_LONG</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_FLOAT</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_DOUBLE</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_STRING</tt></li>
	 *         <li><tt>AttributeDefinition.VECTOR_PASSWORD</tt></li>
	 *         </ul> <br />
	 * @throws IllegalArgumentException Incorrect data.
	 */
	public String[] getTypeAndString(Object value)
			throws IllegalArgumentException;

	/**
	 * Method for validation of a <tt>MetaTypeProvider</tt> for a given object.
	 *
	 * @param pid
	 *            The object's PID. Must not be null.
	 * @param newCD
	 *            New configuration data.
	 *            <b>New configuration data will be changed if the method is executed
	 *            successfully!</b> <b>After executing validateProperties(...) always have to be executed
	 *            convertProperties(...) with the following newCD</b>
	 * @param mode
	 *            Validation mode.
	 *            <ul>
	 *            <li><tt>VALIDATE_SINGLE</tt> - Only data with the
	 *            given PID will be validated.</li>
	 *            <li><tt>VALIDATE_ALL</tt> - The new data with the given PID
	 *            and the other data will be validated.</li>
	 *            </ul>
	 * @exception IllegalArgumentException
	 *                Unacceptable configuration data.
	 *
	 */
	public Dictionary validateProperties(String pid,
			Dictionary newCD,
			int mode)
			throws IllegalArgumentException;

	/**
	 * <p>
	 * With a given dictionary, this method returns a dictionary, which
	 * values are of classes that are the right bridge for the configurableObject
	 * supplied inside the call. The following conversions are made here:
	 * </p>
	 * <ul>
	 * <li>Integers are converted to Shorts if the target is a Short object or
	 * there is a Short in the contained OCD</li>
	 * <li>Integers and Shorts are converted to Bytes if the target is a Byte
	 * object or there is a Byte in the contained OCD</li>
	 * <li>Longs are converted to Integer, Short or Byte if the target is of any
	 * of those classes or there is an OCD that states them for that attribute
	 * </ul>
	 *
	 * @param pid
	 *            The object's PID. Must not be null.
	 * @param newCD
	 *            The configuration data to convert.
	 * @return
	 *            Converted configuration data.
	 */
	public Dictionary convertProperties(String pid, Dictionary newCD)
			throws IllegalArgumentException;


	/**
	 * This option specifies that no "compatibility mode" should be used
	 * while running the method validate(...).
	 * The data is validated according the metatype definition contained in
	 * the metatype provider.
	 *
	 * @see #validateProperties(String,Dictionary,int)
	 */
	public static final int VALIDATE_SINGLE = 0;

	/**
	 * The data validation is strict and in "compatibility mode".
	 */
	public static final int VALIDATE_ALL = 2;
}

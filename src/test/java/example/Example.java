/*
 * Runs three library features in turn and prints each result. It parses a one-node device
 * description and reads that node's initial and default integers. It round-trips values through
 * Convertor. It writes a temporary global configuration file, then reads a typed value and the
 * bad-line check from it.
 */
package example;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import com.zalnoren.mbs.services.cm.GlobalConfigProperties;
import com.zalnoren.mbs.services.metatype.Convertor;
import com.zalnoren.util.dmt.DDFMetaNode;
import com.zalnoren.util.dmt.DeviceDescriptionParser;

/**
 * The library's short example: parses a DMT device description, converts values with Convertor and
 * reads a typed value from a global configuration file.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String ddf = "<MgmtTree><Node><NodeName>Port</NodeName><Path>./Vendor</Path>"
				+ "<DFProperties><DFFormat><int/></DFFormat><DefaultValue>80</DefaultValue></DFProperties>"
				+ "<Value>8080</Value></Node></MgmtTree>";
		Hashtable nodes = DeviceDescriptionParser.parse(new ByteArrayInputStream(ddf.getBytes(StandardCharsets.UTF_8)));
		// Node key is the Path plus the NodeName.
		DDFMetaNode port = (DDFMetaNode) nodes.get("./Vendor/Port");
		System.out.println("DDF ./Vendor/Port: initial " + port.getInitialValue().getInt() + ", default " + port.getDefault().getInt());

		// Curly braces give a String array here, so the cast holds.
		String[] hosts = (String[]) Convertor.stringToObject("{alpha,beta,gamma}");
		System.out.println("Convertor array: " + Arrays.toString(hosts) + " -> " + Convertor.objectToString(new int[] {1, 2, 3}));
		System.out.println("Convertor list: " + Convertor.stringToObject("[x,y]"));

		File file = File.createTempFile("global_config", ".prs");
		file.deleteOnExit();
		// The first line has the pid:key:Type=value shape and the second does not; the printed
		// bad-line result shows how checkBadLines treats it.
		Files.write(file.toPath(), "my.pid:port:Integer=9090\nbroken=1\n".getBytes(StandardCharsets.UTF_8));
		// Set before getInstance, the first call here that can read this property.
		System.setProperty("mbs.config.global.properties.file", file.getPath());
		GlobalConfigProperties config = GlobalConfigProperties.getInstance();
		Object value = config.getValue("my.pid", "port");
		// The simple class name shows which runtime type the Integer suffix produced.
		System.out.println("Config my.pid port: " + value + " (" + value.getClass().getSimpleName() + "), bad lines " + config.checkBadLines());
	}
}

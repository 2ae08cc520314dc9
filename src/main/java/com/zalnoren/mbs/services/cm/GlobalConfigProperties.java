/*
 * Loads global configuration defaults from property files into a map keyed by PID and then by
 * property key. A lazily created singleton reads the files once. During load, environment
 * variables and then system properties are substituted in values when a SubstitutorFactory service
 * is found, and typed keys are converted through TypeUtils. Callers then read values through
 * getValue or updateProperties, while checkLoadError and checkBadLines each report the last load's
 * problems once.
 */
package com.zalnoren.mbs.services.cm;

import com.zalnoren.mbs.services.substitutor.SubstitutorFactory;
import com.zalnoren.mbs.services.substitutor.VariableSubstitutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

public class GlobalConfigProperties {
    private static GlobalConfigProperties instance;

    /**
     * Set before any file is read, so a load that failed is not retried until reload clears it.
     */
    private volatile boolean         isLoaded = false;
    /**
     * Null until a load completes without an IOException; until then getValue and updateProperties
     * return nothing.
     */
    private          Map<String, Map<String, Object>> global;
    private          IOException     loadError;
    /**
     * Key=value text of lines whose key lacked a PID and property part or whose value could not be
     * converted.
     */
    private          List<String>    badLines = new LinkedList<>();

    public static synchronized GlobalConfigProperties getInstance() {
        if (instance == null) {
            instance = new GlobalConfigProperties();
            instance.load();
        }
        return instance;
    }

    public synchronized void reload() {
        this.isLoaded = false;
        this.global = null;
        this.loadError = null;
        this.badLines.clear();
        load();
    }

    public synchronized void load() {
        if (isLoaded)
            return;
        isLoaded = true;
        // Paths are split on semicolon, comma and colon; paths that are not existing regular files
        // are skipped, and a key present in several files keeps the value from the last one
        // listed.
        String globalPropertiesFiles = System.getProperty("mbs.config.global.properties.file", "../global_config.prs");
        StringTokenizer tokenizer = new StringTokenizer(globalPropertiesFiles, ";,:");
        try {
            Map<String, String> properties = new HashMap<>();
            while (tokenizer.hasMoreTokens()) {
                File file = new File(tokenizer.nextToken());
                if (file.isFile())
                    properties.putAll(loadProperties(file));
            }
            processSubstitution(properties);
            global = new HashMap<>(properties.size());
            for (Map.Entry<String, String> entry: properties.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                key = key.trim();
                // Keys have the form pid:key or pid:key:type; empty tokens are skipped, so a:b and
                // a::b both read as PID a and key b, and tokens after the type are ignored.
                StringTokenizer st = new StringTokenizer(key, ":");
                String pid = st.hasMoreTokens() ? st.nextToken() : "";
                if (!st.hasMoreTokens()) {
                    badLines.add(key + '=' + value);
                    continue;
                }
                String configKey = st.nextToken();
                if (pid.length() == 0 || configKey.length() == 0) {
                    badLines.add(key + '=' + value);
                    continue;
                }

                // For example my.pid:port:Integer=8080 stores the converted value under port in
                // my.pid, while my.pid:port=8080 keeps the String as is.
                String type = st.hasMoreTokens() ? st.nextToken() : null;
                try {
                    Object configValue = TypeUtils.getObject(type, value);
                    Map<String, Object> configProps = global.get(pid);
                    if (configProps == null) {
                        global.put(pid, configProps = new HashMap<>());
                    }
                    configProps.put(configKey, configValue);
                } catch (Exception e) {
                    badLines.add(key + '=' + value);
                    continue;
                }
            }
        } catch (IOException ioe) {
            // Any read failure drops everything read so far, since global is assigned only after
            // all files are read.
            loadError = ioe;
        }
    }

    /**
     * Outside a running framework, or when no SubstitutorFactory service is registered, values are
     * left exactly as read.
     */
    private void processSubstitution(Map<String, String> properties) {
        Bundle current = FrameworkUtil.getBundle(getClass());
        if (current == null)
            return;

        BundleContext context = current.getBundleContext();
        if (context == null)
            return;

        ServiceReference<SubstitutorFactory> ref = context.getServiceReference(SubstitutorFactory.class);
        if (ref == null)
            return;

        SubstitutorFactory substitutorFactory = context.getService(ref);
        try {
            processPropertiesSubstituteVariables(properties, substitutorFactory);
        } finally {
            context.ungetService(ref);
        }
    }

    private void processPropertiesSubstituteVariables(Map<String, String> properties, SubstitutorFactory substitutorFactory) {
        substitute(properties, substitutorFactory.environmentVariableSubstitutor().setEnableSubstitutionInVariables(true));
        substitute(properties, substitutorFactory.systemPropertySubstitutor().setEnableSubstitutionInVariables(true));
    }

    private void substitute(Map<String, String> properties, VariableSubstitutor substitutor) {
        for (Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, String> entry = it.next();
            String value = entry.getValue();
            try {
                entry.setValue(substitutor.substitute(value));
            } catch (Exception e) {
                // A value the substitutor rejects removes the whole property, without any entry in
                // badLines.
                it.remove();
            }
        }
    }

    private Map<String, String> loadProperties(File file) throws IOException {
        BufferedReader reader = null;
        String line = null;
        Map<String, String> result = new HashMap<>();
        try {
            reader = new BufferedReader(new FileReader(file));
            while ((line = reader.readLine()) != null) {
                String origLine = line;
                line = line.trim();
                // Blank lines and lines whose first non-space character is # are skipped; lines
                // without = are dropped silently.
                if (line.length() == 0 || line.charAt(0) == '#')
                    continue;
                line = origLine;
                int ind = line.indexOf('=');
                if (ind == -1)
                    continue;

                // Splits at the first =, so values may contain =; the key is trimmed but the value
                // keeps its surrounding spaces.
                result.put(line.substring(0, ind).trim(), line.substring(ind + 1));
            }
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException ioe) {}
        }
        return result;
    }

    public synchronized Object getValue(String pid, String key) {
        if (global == null)
            return null;

        Map<String, Object> properties = global.get(pid);
        return properties != null ? properties.get(key) : null;
    }

    /**
     * Copies every predefined property of the PID into the given dictionary, overwriting entries
     * with the same key.
     */
    public synchronized void updateProperties(String pid, Dictionary<String, Object> properties) {
        if (properties == null || global == null)
            return;

        Map<String, Object> predefined = global.get(pid);
        if (predefined == null)
            return;

        for (Map.Entry<String, Object> entry: predefined.entrySet()) {
            properties.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the recorded error once and clears it, so a later call returns null until another
     * load fails.
     */
    public synchronized IOException checkLoadError() {
        IOException result = loadError;
        loadError = null;
        return result;
    }

    public synchronized List<String> checkBadLines() {
        List<String> result = badLines;
        badLines = new LinkedList<>();
        return result;
    }
}

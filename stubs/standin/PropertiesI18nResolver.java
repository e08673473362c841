/*
 * Stand-in for the host's message lookup: reads a plug-in's i18n properties file from the class
 * path and fills in the arguments; a key the file lacks is answered with the key itself.
 */
package standin;

import com.atlassian.sal.api.message.I18nResolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

public class PropertiesI18nResolver implements I18nResolver {

    private final Properties messages = new Properties();

    /** @param location the i18n resource's location in the plug-in descriptor, such as i18n/messages */
    public PropertiesI18nResolver(String location) throws IOException {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(location + ".properties")) {
            if (in == null) {
                throw new IOException("No i18n file " + location + ".properties");
            }
            messages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    @Override
    public String getText(String key, Serializable... arguments) {
        String message = messages.getProperty(key);
        return message == null ? key : MessageFormat.format(message, (Object[]) arguments);
    }
}

// Replacement for the JChineseConvertor library: Simplified→Traditional conversion handed on to
// opencc4j (com.github.houbb:opencc4j, declared in pom.xml).
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {

    private static JChineseConvertor instance;

    private JChineseConvertor() {
    }

    /**
     * The dictionaries are read from the opencc4j jar on first use; a failure to read them is
     * reported as an IOException.
     */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            try {
                ZhConverterUtil.toTraditional("");
            } catch (RuntimeException | LinkageError e) {
                throw new IOException("conversion dictionaries not available", e);
            }
            instance = new JChineseConvertor();
        }
        return instance;
    }

    public String s2t(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return ZhConverterUtil.toTraditional(text);
    }
}

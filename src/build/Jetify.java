import java.io.File;
import java.util.Set;

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

/**
 * Build step (pom.xml, before the AARs are unpacked): rewrites an AAR built against the old
 * support library to AndroidX, as Android's build does with jetifier. Args: the AAR, the output.
 */
public class Jetify {
    public static void main(String[] args) {
        // Uses jetifier's default support-to-AndroidX mapping. args[0] is the AAR that is read and
        // args[1] is the file written.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
                .transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}

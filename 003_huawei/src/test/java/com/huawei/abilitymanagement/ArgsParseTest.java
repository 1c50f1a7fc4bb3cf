/*
 * Checks how ArgsParse accepts or rejects command lines. Each test varies one flag of a known
 * valid line, and a parse that throws UnsupportedOperationException counts as rejected. Parsed
 * sizes, type and project land in static fields that all parsers share. The last test instead goes
 * through the shared singleton and the phone engine.
 */
package com.huawei.abilitymanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.devicemanagement.EngineManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * The command line rules of ArgsParse, each on a fresh parser, and the engine built from them.
 */
public class ArgsParseTest {
    /**
     * The temp directory always exists, so the base line passes the check that -j names an
     * existing directory.
     */
    private static final String DIR = System.getProperty("java.io.tmpdir");

    /**
     * The constructor is private, so reflection gives each test its own parser instead of the
     * singleton.
     */
    private static ArgsParse parser() throws Exception {
        Constructor<ArgsParse> constructor = ArgsParse.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static ArgsParse parse(String... args) throws Exception {
        ArgsParse argsParse = parser();
        argsParse.parseCommand(args);
        return argsParse;
    }

    /**
     * a valid command line, with the flag replaced (or dropped when value is null) or added.
     */
    private static String[] line(String flag, String... value) {
        // The base line has every required flag, with -or and -cr taking two values each.
        List<String> args = new ArrayList<>(Arrays.asList("-j", DIR, "-t", "phone", "-or", "1080", "2340",
                "-cr", "540", "1170", "-projectID", "7"));
        // For a flag outside the base line the index is -1 and nothing is removed. For example,
        // line("-l") with no value returns the base line unchanged.
        int index = args.indexOf(flag);
        if (index >= 0) {
            int count = "-or".equals(flag) || "-cr".equals(flag) ? 2 : 1;
            // This drops the flag with its values. For example, line("-or", "800") removes "-or
            // 1080 2340" and appends "-or 800", leaving -or with a single value at the end.
            args.subList(index, index + 1 + count).clear();
        }
        // A null first value means the flag is only dropped.
        if (value.length > 0 && value[0] != null) {
            args.add(flag);
            args.addAll(Arrays.asList(value));
        }
        return args.toArray(new String[0]);
    }

    /**
     * Only UnsupportedOperationException means rejection; any other exception fails the test.
     */
    private static boolean accepts(String... args) throws Exception {
        try {
            parse(args);
            return true;
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }

    @Test
    public void validLineSetsSizesTypeAndProject() throws Exception {
        // -refresh is not in the base line, so it is appended as "-refresh region".
        ArgsParse argsParse = parse(line("-refresh", "region"));
        assertEquals(1080, ArgsParse.originalResolutionWidth);
        assertEquals(2340, ArgsParse.originalResolutionHeight);
        assertEquals(540, ArgsParse.compressedResolutionWidth);
        assertEquals(1170, ArgsParse.compressedResolutionHeight);
        assertEquals("phone", ArgsParse.deviceType);
        assertEquals("7", ArgsParse.projectID);
        assertEquals("region", argsParse.getRefreshMode());
        // The entry path is the canonical form of the -j directory.
        assertEquals(new File(DIR).getCanonicalPath(), argsParse.getEntryPath());
    }

    @Test
    public void requiredFlagsAreChecked() throws Exception {
        // Each line here is wrong in just one flag: missing, naming a directory that does not
        // exist, or having an unknown device type.
        assertFalse(accepts(line("-j", (String) null)));
        assertFalse(accepts(line("-j", DIR + "/no-such-dir")));
        assertFalse(accepts(line("-t", "fridge")));
        assertFalse(accepts(line("-t", (String) null)));
        assertFalse(accepts(line("-cr", (String) null)));
        assertFalse(accepts(line("-projectID", (String) null)));
    }

    @Test
    public void resolutionMustLieIn1To3840() throws Exception {
        // Both ends of the range are inclusive: 1 and 3840 pass, while 0 and 3841 fail.
        assertTrue(accepts(line("-or", "1", "3840")));
        assertFalse(accepts(line("-or", "0", "100")));
        assertFalse(accepts(line("-cr", "100", "3841")));
    }

    @Test
    public void flagValuesAreCountedAndChecked() throws Exception {
        // "-or 800 -cr ..." gives -or one value only
        assertFalse(accepts(line("-or", "800")));
        // "partial" is not one of the accepted refresh modes.
        assertFalse(accepts(line("-refresh", "partial")));
        // The line gets -ab and -abs together.
        String[] both = line("-ab", "a.B");
        String[] withSlice = Arrays.copyOf(both, both.length + 2);
        withSlice[both.length] = "-abs";
        withSlice[both.length + 1] = "a.C";
        assertFalse(accepts(withSlice));
    }

    @Test
    public void optionalFlagsGiveTheirValuesOrDefaults() throws Exception {
        // The base line has no optional flags, so these are the defaults.
        ArgsParse none = parse(line("-l"));
        assertEquals("full", none.getRefreshMode());
        assertEquals(-1, none.getColorMode());
        assertEquals(-2, none.getDensity());
        assertArrayEquals(new Locale[]{new Locale("zh", "CN")}, none.getLocales());
        assertEquals(0, parse(line("-cm", "Dark")).getColorMode());
        assertEquals(240, parse(line("-dpi", "ldpi")).getDensity());
        // A script locale comes first, followed by its language and region without the script as a
        // second locale.
        Locale[] locales = parse(line("-l", "zh_Hans_CN")).getLocales();
        assertEquals(new Locale.Builder().setLanguage("zh").setScript("Hans").setRegion("CN").build(), locales[0]);
        assertEquals(new Locale("zh", "CN"), locales[1]);
    }

    @Test
    public void densityFlagReachesDisplayAttributes() throws Exception {
        // This goes through the singleton, whose parsed values the phone engine reads for its
        // display attributes; ldpi gives 240.
        ArgsParse.getInstance().parseCommand(line("-dpi", "ldpi"));
        assertEquals(240, EngineManager.getInstance().getEngineByType("phone").getDisplayAttribute().densityDpi);
    }
}

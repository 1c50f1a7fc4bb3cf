package com.huawei.abilityshell;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * HotClassLoader reads the class file again each time, from the file or from a class directory.
 */
public class HotClassLoaderTest {
    private static int layoutId(String dir) throws Exception {
        Class<?> table = new HotClassLoader(dir, "hot.ResourceTable").loadClass("hot.ResourceTable");
        return (Integer) table.getField("Layout_main").get(null);
    }

    private static void compile(Path dir, int id) throws Exception {
        Path source = dir.resolve("ResourceTable.java");
        Files.write(source, ("package hot; public final class ResourceTable { public static final int Layout_main = "
                + id + "; }").getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(),
                source.toString()));
    }

    @Test
    public void rebuiltClassIsSeen() throws Exception {
        Path dir = Files.createTempDirectory("hot");
        compile(dir, 11);
        assertEquals(11, layoutId(dir.toString()));
        compile(dir, 12);
        assertEquals(12, layoutId(dir.toString()));
        assertEquals(12, layoutId(dir.resolve("hot" + File.separator + "ResourceTable.class").toString()));
    }
}

/*
 * Checks three parts of loading an app. It compiles a one-constant ResourceTable into a temp
 * directory with the system Java compiler, reads the constant through a new HotClassLoader,
 * recompiles it with another value and expects that new value back. It writes a
 * SystemResources.hap with two compressed entries, one laid out each way, points user.dir at it
 * and reads both through MockPackage. It also creates task dispatchers from a ContextDeal.
 */
package com.huawei.abilityshell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.huawei.devicemanagement.EngineManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import ohos.app.dispatcher.task.TaskPriority;
import org.junit.Test;

/**
 * Loading an app: HotClassLoader reads the class file again each time, from the file or from a class
 * directory; MockPackage opens system assets; ContextDeal hands out task dispatchers.
 */
public class HotClassLoaderTest {
    /**
     * A fresh HotClassLoader per call, so each read sees the class as it is on disk now; the
     * constant is read by reflection, with a null target because the field is static.
     */
    private static int layoutId(String dir) throws Exception {
        Class<?> table = new HotClassLoader(dir, "hot.ResourceTable").loadClass("hot.ResourceTable");
        return (Integer) table.getField("Layout_main").get(null);
    }

    private static void compile(Path dir, int id) throws Exception {
        Path source = dir.resolve("ResourceTable.java");
        Files.write(source, ("package hot; public final class ResourceTable { public static final int Layout_main = "
                + id + "; }").getBytes(StandardCharsets.UTF_8));
        // A result of 0 means the compiler succeeded; the null streams leave input and output on
        // the process defaults.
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
        // Passes the path of the class file itself instead of the class directory.
        assertEquals(12, layoutId(dir.resolve("hot" + File.separator + "ResourceTable.class").toString()));
    }

    @Test
    public void compressedSystemAssetIsReadWhole() throws Exception {
        byte[] data = new byte[100000];
        // Seeded, so the data is the same on every run; random bytes barely compress.
        new Random(1).nextBytes(data);
        Path dir = Files.createTempDirectory("sysres");
        File hap = dir.resolve("SystemResources.hap").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(hap))) {
            // sizes in a trailing data descriptor
            zip.putNextEntry(new ZipEntry("assets/descriptor.bin"));
            zip.write(data);
            // sizes in the entry's header
            Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
            deflater.setInput(data);
            deflater.finish();
            CRC32 crc = new CRC32();
            crc.update(data);
            ZipEntry sized = new ZipEntry("assets/sized.bin");
            sized.setSize(data.length);
            sized.setCompressedSize(deflater.deflate(new byte[2 * data.length]));
            sized.setCrc(crc.getValue());
            zip.putNextEntry(sized);
            zip.write(data);
        }
        String userDir = System.getProperty("user.dir");
        // MockPackage looks for the hap under user.dir, so the property is pointed at the temp
        // directory and restored afterwards for the other tests.
        System.setProperty("user.dir", dir.toString());
        try {
            for (String name : new String[]{"ohos:descriptor.bin", "ohos:sized.bin"}) {
                try (InputStream in = new MockPackage().open(name)) {
                    // readAllBytes reads to the end, so a stream that stops early or returns extra
                    // bytes fails the comparison.
                    assertArrayEquals(name, data, in.readAllBytes());
                }
            }
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void dispatchersAreThereBeforeTheMainOneIsAskedFor() {
        // Looks up the phone engine first; the dispatchers are then created without the main
        // dispatcher ever being requested.
        EngineManager.getInstance().getEngineByType("phone");
        ContextDeal context = new ContextDeal(getClass().getClassLoader());
        assertNotNull(context.createParallelTaskDispatcher("parallel", TaskPriority.DEFAULT));
        assertNotNull(context.createSerialTaskDispatcher("serial", TaskPriority.DEFAULT));
        assertNotNull(context.getGlobalTaskDispatcher(TaskPriority.DEFAULT));
    }
}

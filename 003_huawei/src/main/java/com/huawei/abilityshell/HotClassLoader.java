package com.huawei.abilityshell;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * HotClassLoader loads one class from its class file each time it is made, so a rebuilt class is
 * seen; every other class comes from the parent loader.
 */
public class HotClassLoader extends ClassLoader {
    private final String dir;
    private final String className;

    /**
     * constructor of HotClassLoader.
     *
     * @param dir the class file, or the class path directory that holds it.
     * @param className the full name of the class.
     */
    public HotClassLoader(String dir, String className) {
        // The parent is the loader of HotClassLoader itself, and it serves every class other than
        // className.
        super(HotClassLoader.class.getClassLoader());
        this.dir = dir;
        this.className = className;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!className.equals(name)) {
            return super.loadClass(name, resolve);
        }
        // Locking per name, plus findLoadedClass, means a second loadClass on this loader returns
        // the class already defined. Without it, defineClass would be called twice for the same
        // name.
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            // The parent is never asked for className, so a copy of that class on the parent's
            // path cannot win over the file.
            return loaded != null ? loaded : findClass(name);
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        File classFile = new File(dir);
        // If dir is a directory, the file is found by the package path. For example, "out" and
        // "a.b.C" give out/a/b/C.class.
        if (classFile.isDirectory()) {
            classFile = new File(dir, name.replace('.', File.separatorChar) + ".class");
        }
        try {
            byte[] bytes = Files.readAllBytes(classFile.toPath());
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException | ClassFormatError e) {
            throw new ClassNotFoundException(name + " from " + classFile, e);
        }
    }
}

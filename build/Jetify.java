/*
 * Copies a jar entry by entry into a new jar. Each .class entry is passed through an ASM
 * ClassRemapper, so that any class name starting with a key of PREFIXES is rewritten to the
 * matching value; other entries are copied byte for byte. The first argument is the input jar and
 * the second is the output, which is created or overwritten.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: rewrites a library jar that was compiled against the old Android support library so
 * that it refers to the AndroidX classes instead (what Android's build does with its "jetifier").
 * Usage: java -cp asm.jar:asm-commons.jar:asm-tree.jar Jetify.java in.jar out.jar
 */
public class Jetify {
  /**
   * Order matters, because map returns on the first key that matches. The ViewPager key therefore
   * sits before the wider android/support/v4/view/ key; with the two swapped, ViewPager would land
   * in androidx/core/view/.
   */
  static final Map<String, String> PREFIXES = new LinkedHashMap<>();
  static {
    PREFIXES.put("android/support/annotation/", "androidx/annotation/");
    PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
    PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
    PREFIXES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
    PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
    PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
    PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
    // A key without a trailing slash matches any name that begins with it, so
    // android/support/v4/app/FragmentActivity also becomes androidx/fragment/app/FragmentActivity.
    PREFIXES.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
    PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
  }

  public static void main(String[] args) throws Exception {
    Remapper remapper = new Remapper(Opcodes.ASM9) {
      @Override
      public String map(String name) {
        for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
          if (name.startsWith(e.getKey())) {
            // The rest of the name is kept: android/support/v4/view/ViewPager$OnPageChangeListener
            // becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener.
            return e.getValue() + name.substring(e.getKey().length());
          }
        }
        return name;
      }
    };
    Path out = Path.of(args[1]);
    try (ZipFile in = new ZipFile(args[0]);
        ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
      for (Enumeration<? extends ZipEntry> en = in.entries(); en.hasMoreElements(); ) {
        ZipEntry entry = en.nextElement();
        byte[] bytes;
        try (InputStream s = in.getInputStream(entry)) {
          bytes = s.readAllBytes();
        }
        if (entry.getName().endsWith(".class")) {
          ClassReader reader = new ClassReader(bytes);
          // With flags 0 nothing is recomputed; the rewritten class keeps the max stack, locals
          // and frames read from the original.
          ClassWriter writer = new ClassWriter(0);
          reader.accept(new ClassRemapper(writer, remapper), 0);
          bytes = writer.toByteArray();
        }
        // Only the name is carried into the new entry; directory entries are written with no
        // bytes.
        zip.putNextEntry(new ZipEntry(entry.getName()));
        zip.write(bytes);
        zip.closeEntry();
      }
    }
  }
}

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Does, for a Maven build without the Android SDK, what the Android Gradle plugin would. Run by
 * exec-maven-plugin in generate-sources, with Java 17's single-file launcher (no compile step).
 *
 * <ol>
 *   <li>unpacks every AAR that maven-dependency-plugin:copy put in OUT/aar/main and OUT/aar/test,
 *       and extracts their classes (classes.jar and libs/*.jar) straight into target/classes and
 *       target/test-classes: Maven puts those folders on the class paths without resolving
 *       anything (a system-scope jar made during the build would not do: Maven resolves the
 *       dependencies of every scope before the build's first goal runs);
 *   <li>copies the app's res/ and every AAR's res/ to OUT/res, rewriting what aapt2 accepts and
 *       aapt v1 does not: &lt;id name&gt;, &lt;macro&gt;, format= on android: attrs in a
 *       declare-styleable, % values in &lt;dimen&gt;, &lt;aapt:attr&gt; inline resources; and
 *       declares every @+id up front;
 *   <li>builds OUT/framework-ext/framework-ext.apk, an extra "android" package with the public
 *       framework resources of API 30..35 (names and ids read from android.R in the android-all
 *       jar) that API 29's framework-res.apk lacks, so that android:lStar, @android:color/system_*
 *       and the like link (placeholder values: at run time Robolectric uses its real framework);
 *   <li>runs aapt v1: OUT/resources.ap_ (for Robolectric) and OUT/R.txt (every id);
 *   <li>writes OUT/r-src/&lt;package&gt;/R.java for each library, holding the symbols of the
 *       library's own R.txt with the ids aapt gave; and checks that every id in the app's
 *       checked-in R.java is the one aapt gave (a public.xml generated from R.java pins them), else
 *       fails.
 * </ol>
 *
 * Arguments, as key=value: base (project dir), out (target/android), classes, testClasses,
 * androidAll (the android-all jar), framework (default: Debian's framework-res.apk), aapt.
 */
public class AndroidPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";

  public static void main(String[] args) throws Exception {
    Map<String, String> a = new HashMap<>();
    for (String s : args) {
      int i = s.indexOf('=');
      a.put(s.substring(0, i), s.substring(i + 1));
    }
    Path base = Paths.get(a.get("base"));
    Path out = Paths.get(a.get("out"));
    Path classes = Paths.get(a.get("classes"));
    Path testClasses = Paths.get(a.get("testClasses"));
    Path androidAll = Paths.get(a.get("androidAll"));
    Path framework = Paths.get(a.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    String aapt = a.getOrDefault("aapt", "aapt");
    long t0 = System.currentTimeMillis();
    if (!Files.isRegularFile(framework)) {
      fail(framework + " not found: apt-get install aapt android-framework-res");
    }
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    String appPackage = attr(Files.readString(manifest), "package");

    for (String d : new String[] {"unpacked", "res", "framework-ext", "r-aapt", "r-src", "r-check"}) {
      deleteTree(out.resolve(d));
    }
    Files.deleteIfExists(out.resolve("resources.ap_"));

    // 1. AARs: unpack, classes onto the class paths
    List<Path> mainAars = unpack(out.resolve("aar/main"), out.resolve("unpacked/main"), classes);
    unpack(out.resolve("aar/test"), out.resolve("unpacked/test"), testClasses);

    // 2. resources, fixed for aapt v1. The app's res comes first: it overrides the libraries'.
    List<Path> resDirs = new ArrayList<>();
    Map<String, Path> libRes = new LinkedHashMap<>();
    libRes.put("app", base.resolve("src/main/res"));
    for (Path u : mainAars) {
      if (Files.isDirectory(u.resolve("res"))) libRes.put(u.getFileName().toString(), u.resolve("res"));
    }
    Map<String, String> macros = collectMacros(libRes.values());
    Set<String> ids = new TreeSet<>();
    for (Map.Entry<String, Path> e : libRes.entrySet()) {
      Path dst = out.resolve("res").resolve(e.getKey());
      copyFixed(e.getValue(), dst, macros, ids);
      resDirs.add(dst);
    }
    // ids that layouts create with @+id: aapt v1 wants them declared before a layout refers to one
    // another layout creates, and before public.xml can pin one.
    Path idsDir = out.resolve("res/generated-ids");
    Files.createDirectories(idsDir.resolve("values"));
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.writeString(idsDir.resolve("values/ids.xml"), sb.append("</resources>\n").toString());
    resDirs.add(1, idsDir);
    // pins: every id of the checked-in R.java whose resource res/ or an AAR defines
    Map<String, String> defined = definedResources(resDirs, ids);
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    List<String[]> checkedIn = checkedInR(base, appPackage);
    for (String[] e : checkedIn) {
      String name = defined.get(e[0] + "/" + e[1]);
      if (name != null) pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", e[0], name, Long.decode(e[2])));
    }
    Files.writeString(idsDir.resolve("values/public.xml"), pub.append("</resources>\n").toString());

    // 3. the framework resources API 29 lacks
    Path ext = buildFrameworkExt(aapt, framework, androidAll, out.resolve("framework-ext"));

    // 4. aapt: the resource APK and R.txt (the ids of every resource)
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework.toString(), "-I", ext.toString()));
    for (Path d : resDirs) {
      cmd.add("-S");
      cmd.add(d.toString());
    }
    // (aapt v1 writes R.txt only along with an R.java, hence -J; that R.java is not used)
    Path rAapt = Files.createDirectories(out.resolve("r-aapt"));
    cmd.addAll(List.of("-F", out.resolve("resources.ap_").toString(), "-J", rAapt.toString(),
        "--output-text-symbols", out.toString()));
    StringBuilder shown = new StringBuilder(cmd.get(0) + " " + cmd.get(1));
    for (int i = 2; i < cmd.size(); i++) {
      shown.append(cmd.get(i).startsWith("-") ? " \\\n  " : " ").append(cmd.get(i));
    }
    Files.writeString(out.resolve("aapt-command.txt"), shown.append('\n').toString());
    try {
      run(cmd, out.resolve("aapt.log"));
    } catch (AaptFailed e) {
      // errors in the app's own res: name the source file (the copy has the same line numbers
      // unless it held <aapt:attr>)
      fail(e.getMessage().replace(out.resolve("res/app") + "/", base.resolve("src/main/res") + "/"));
    }

    // 5. an R class for each library: the symbols of its own R.txt, with the ids aapt gave
    Map<String, Map<String, String>> table = readSymbols(out.resolve("R.txt"));
    Path rSrc = Files.createDirectories(out.resolve("r-src"));
    Map<String, Map<String, Map<String, String>>> byPackage = new TreeMap<>();
    int missing = 0;
    for (Path u : mainAars) {
      String pkg = attr(Files.readString(u.resolve("AndroidManifest.xml")), "package");
      Path libR = u.resolve("R.txt");
      Map<String, Map<String, String>> wanted;
      if (Files.isRegularFile(libR)) {
        wanted = readSymbols(libR);
      } else if (Files.isDirectory(u.resolve("res"))) {
        wanted = table;   // an AAR without R.txt: give it every symbol
      } else {
        continue;
      }
      if (wanted.isEmpty() || pkg.equals(appPackage)) continue;
      // AARs that share a package share one R class
      Map<String, Map<String, String>> symbols = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
      for (Map.Entry<String, Map<String, String>> t : wanted.entrySet()) {
        for (String name : t.getValue().keySet()) {
          String decl = table.getOrDefault(t.getKey(), Map.of()).get(name);
          if (decl == null) {
            missing++;   // e.g. a drawable of an older appcompat that material was built against
            continue;
          }
          symbols.computeIfAbsent(t.getKey(), k -> new TreeMap<>()).put(name, decl);
        }
      }
    }
    for (Map.Entry<String, Map<String, Map<String, String>>> e : byPackage.entrySet()) {
      writeR(rSrc, e.getKey(), e.getValue());
    }
    if (missing > 0) System.out.println("AndroidPrep: " + missing + " symbols of library R.txt files are not in the resource table");
    // the app's R as aapt numbered it, for reference only: the compiled one is the checked-in R.java
    writeR(Files.createDirectories(out.resolve("r-check")), appPackage, table);
    checkCheckedInR(checkedIn, table);
    System.out.printf("AndroidPrep: %d AARs, %d library R classes, resources.ap_, in %d ms%n",
        mainAars.size(), byPackage.size(), System.currentTimeMillis() - t0);
  }

  // ---------------------------------------------------------------- AARs

  static List<Path> unpack(Path aarDir, Path unpackDir, Path classesDir) throws IOException {
    List<Path> result = new ArrayList<>();
    if (!Files.isDirectory(aarDir)) return result;
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) {
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
    }
    Files.createDirectories(classesDir);
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path u = unpackDir.resolve(name);
      unzip(Files.newInputStream(aar), u, n -> true);
      List<Path> jars = new ArrayList<>();
      if (Files.isRegularFile(u.resolve("classes.jar"))) jars.add(u.resolve("classes.jar"));
      if (Files.isDirectory(u.resolve("libs"))) {
        try (Stream<Path> s = Files.list(u.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path j : jars) {
        unzip(Files.newInputStream(j), classesDir,
            n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
                && !n.startsWith("META-INF/versions/"));
      }
      result.add(u);
    }
    return result;
  }

  interface NameFilter {
    boolean accept(String name);
  }

  static void unzip(InputStream in, Path dst, NameFilter filter) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      ZipEntry e;
      while ((e = z.getNextEntry()) != null) {
        if (e.isDirectory() || !filter.accept(e.getName())) continue;
        Path p = dst.resolve(e.getName()).normalize();
        if (!p.startsWith(dst)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------------------------------------------------------------- resources

  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
  static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  static Map<String, String> collectMacros(Iterable<Path> resDirs) throws IOException {
    Map<String, String> macros = new HashMap<>();
    for (Path res : resDirs) {
      if (!Files.isDirectory(res)) continue;
      try (Stream<Path> s = Files.walk(res)) {
        for (Path p : s.filter(p -> p.toString().endsWith(".xml")
            && p.getParent().getFileName().toString().startsWith("values")).toList()) {
          Matcher m = MACRO.matcher(Files.readString(p));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
      }
    }
    return macros;
  }

  static void copyFixed(Path src, Path dst, Map<String, String> macros, Set<String> ids) throws Exception {
    if (!Files.isDirectory(src)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) {
      files = s.filter(Files::isRegularFile).sorted().toList();
    }
    for (Path f : files) {
      Path t = dst.resolve(src.relativize(f).toString());
      Files.createDirectories(t.getParent());
      if (!f.toString().endsWith(".xml")) {
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        continue;
      }
      String x = Files.readString(f, StandardCharsets.UTF_8);
      x = MACRO.matcher(x).replaceAll("");
      for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
        x = MACRO_REF.matcher(x).replaceAll(m -> {
          String v = macros.get(m.group(1));
          if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
          return Matcher.quoteReplacement(v);
        });
      }
      x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
      // <attr name="android:x" format="..."/> in a declare-styleable: aapt v1 says "already defined"
      x = ATTR_TAG.matcher(x).replaceAll(m -> Matcher.quoteReplacement(m.group().contains("name=\"android:")
          ? FORMAT.matcher(m.group()).replaceAll("") : m.group()));
      x = PERCENT_DIMEN.matcher(x).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
      Matcher m = NEW_ID.matcher(x);
      while (m.find()) ids.add(m.group(1));
      if (x.contains(AAPT_NS)) {
        x = extractInlineResources(x, t);
      }
      Files.writeString(t, x, StandardCharsets.UTF_8);
    }
  }

  /**
   * aapt2's &lt;aapt:attr name="android:drawable"&gt;&lt;vector .../&gt;&lt;/aapt:attr&gt;: moves each
   * inline element to a file of its own next to this one and refers to it from the attribute.
   */
  static String extractInlineResources(String xml, Path file) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    String dirName = file.getParent().getFileName().toString();
    String type = dirName.contains("-") ? dirName.substring(0, dirName.indexOf('-')) : dirName;
    String baseName = file.getFileName().toString().replaceAll("\\.xml$", "");
    int[] counter = {0};
    extractInline(doc.getDocumentElement(), file.getParent(), type, baseName, counter);
    return serialize(doc);
  }

  static void extractInline(Element el, Path dir, String type, String baseName, int[] counter) throws Exception {
    NodeList children = el.getChildNodes();
    List<Element> inline = new ArrayList<>();
    for (int i = 0; i < children.getLength(); i++) {
      Node n = children.item(i);
      if (n instanceof Element c) {
        if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) inline.add(c);
        else extractInline(c, dir, type, baseName, counter);
      }
    }
    for (Element attrEl : inline) {
      String attrName = attrEl.getAttribute("name");
      Element content = null;
      NodeList cs = attrEl.getChildNodes();
      for (int i = 0; i < cs.getLength(); i++) if (cs.item(i) instanceof Element c) content = c;
      if (content == null) throw new IllegalStateException("empty aapt:attr in " + dir + "/" + baseName);
      String name = baseName + "__inline" + counter[0]++;
      Document sub = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Node imported = sub.importNode(content, true);
      sub.appendChild(imported);
      ((Element) imported).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
      extractInline((Element) imported, dir, type, name, new int[] {0});
      Files.writeString(dir.resolve(name + ".xml"), serialize(sub), StandardCharsets.UTF_8);
      if (attrName.startsWith("android:")) {
        el.setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + name);
      } else {
        el.setAttribute(attrName, "@" + type + "/" + name);
      }
      el.removeChild(attrEl);
    }
  }

  static String serialize(Document doc) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(doc), new StreamResult(w));
    return w.toString();
  }

  // ---------------------------------------------------------------- framework resources of API 30+

  static Path buildFrameworkExt(String aapt, Path framework, Path androidAll, Path dir) throws Exception {
    // names API 29 has (public or not)
    Path dumpLog = Files.createDirectories(dir).resolve("framework-res-29.txt");
    run(List.of(aapt, "dump", "resources", framework.toString()), dumpLog);
    Set<String> have = new TreeSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:\\s]+):").matcher(Files.readString(dumpLog));
    while (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
    // public resources of the android-all jar (API 35) that API 29 lacks
    Map<String, Map<String, Integer>> missing = new TreeMap<>();
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (String type : List.of("attr", "bool", "color", "dimen", "drawable", "id", "integer", "string")) {
        Class<?> c;
        try {
          c = Class.forName("android.R$" + type, true, cl);
        } catch (ClassNotFoundException e) {
          continue;
        }
        Map<Integer, Integer> typeIdCount = new HashMap<>();
        for (Field f : c.getFields()) {
          if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
            typeIdCount.merge(f.getInt(null) >>> 16, 1, Integer::sum);
          }
        }
        // the usual type id; API 35 also has a few "staged" attrs under another one (0x01b7), skip those
        int typeId = typeIdCount.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
        for (Field f : c.getFields()) {
          if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
          if (have.contains(type + "/" + f.getName()) || f.getInt(null) >>> 16 != typeId) continue;
          missing.computeIfAbsent(type, k -> new TreeMap<>()).put(f.getName(), f.getInt(null));
        }
      }
    }
    StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (Map.Entry<String, Map<String, Integer>> t : missing.entrySet()) {
      String type = t.getKey();
      for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
        String n = e.getKey();
        values.append("  ").append(switch (type) {
          case "attr" -> "<attr name=\"" + n + "\"" + (FLOAT_ATTRS.contains(n) ? " format=\"float\"" : "") + "/>";
          case "bool" -> "<bool name=\"" + n + "\">false</bool>";
          case "color" -> "<color name=\"" + n + "\">#00000000</color>";
          case "dimen" -> "<dimen name=\"" + n + "\">0dp</dimen>";
          case "drawable" -> "<item type=\"drawable\" name=\"" + n + "\">#00000000</item>";
          case "id" -> "<item type=\"id\" name=\"" + n + "\"/>";
          case "integer" -> "<integer name=\"" + n + "\">0</integer>";
          case "string" -> "<string name=\"" + n + "\"></string>";
          default -> throw new IllegalStateException(type);
        }).append('\n');
        pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, n, e.getValue()));
      }
    }
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n").toString());
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n").toString());
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
    Path apk = dir.resolve("framework-ext.apk");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
    return apk;
  }

  /** attrs of API 30+ whose values must compile as floats (the rest take any value). */
  static final Set<String> FLOAT_ATTRS = Set.of("lStar");

  // ---------------------------------------------------------------- R check

  /** R.txt: "int TYPE NAME VALUE" and "int[] styleable NAME { V, ... }" -> type -> name -> Java declaration */
  static Map<String, Map<String, String>> readSymbols(Path rTxt) throws IOException {
    Map<String, Map<String, String>> t = new TreeMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] p = line.trim().split(" ", 4);
      if (p.length < 4) continue;
      String decl = p[0].equals("int[]")
          ? "int[] " + p[2] + " = " + p[3]
          : "int " + p[2] + " = " + p[3];
      t.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], decl);
    }
    return t;
  }

  static void writeR(Path srcRoot, String pkg, Map<String, Map<String, String>> symbols) throws IOException {
    StringBuilder b = new StringBuilder("/* Generated by src/build/AndroidPrep.java from aapt's R.txt. */\n");
    b.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, Map<String, String>> t : symbols.entrySet()) {
      b.append("\n  public static final class ").append(t.getKey()).append(" {\n    private ")
          .append(t.getKey()).append("() {}\n");
      for (String decl : t.getValue().values()) b.append("    public static final ").append(decl).append(";\n");
      b.append("  }\n");
    }
    Path f = srcRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, b.append("}\n").toString());
  }

  /** The checked-in R.java as {type, field, id} triples. */
  static List<String[]> checkedInR(Path base, String appPackage) throws IOException {
    Path r = base.resolve("src/main/java").resolve(appPackage.replace('.', '/')).resolve("R.java");
    List<String[]> result = new ArrayList<>();
    if (!Files.isRegularFile(r)) return result;
    String cls = null;
    Pattern classP = Pattern.compile("static final class (\\w+)");
    Pattern fieldP = Pattern.compile("public static (?:final )?int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
    for (String line : Files.readAllLines(r)) {
      Matcher c = classP.matcher(line);
      if (c.find()) cls = c.group(1);
      Matcher f = fieldP.matcher(line);
      if (f.find() && cls != null) result.add(new String[] {cls, f.group(1), f.group(2)});
    }
    return result;
  }

  static final Pattern VALUE_TAG = Pattern.compile("<(string|color|dimen|bool|integer|style|string-array|integer-array|array|plurals|item)\\s([^>]*)>");

  /** "type/field name" -> resource name, for what the prepared res dirs define. */
  static Map<String, String> definedResources(List<Path> resDirs, Set<String> ids) throws IOException {
    Map<String, String> d = new HashMap<>();
    for (String id : ids) d.put("id/" + id.replace('.', '_'), id);
    for (Path res : resDirs) {
      try (Stream<Path> s = Files.walk(res)) {
        for (Path f : s.filter(Files::isRegularFile).toList()) {
          String dir = f.getParent().getFileName().toString();
          String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
          String file = f.getFileName().toString();
          if (!type.equals("values")) {
            String name = file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.'));
            d.put(type + "/" + name, name);
            continue;
          }
          Matcher m = VALUE_TAG.matcher(Files.readString(f));
          while (m.find()) {
            String name = attr(" " + m.group(2), "name", null), t = m.group(1);
            if (t.equals("item")) t = attr(" " + m.group(2), "type", null);
            if (name == null || t == null || name.contains(":")) continue;
            d.put((t.endsWith("array") ? "array" : t) + "/" + name.replace('.', '_'), name);
          }
        }
      }
    }
    return d;
  }

  /**
   * Fails when an id in the checked-in R.java is not the one aapt gave. Ids of resources that
   * neither res/ nor an AAR defines are only counted.
   */
  static void checkCheckedInR(List<String[]> checkedIn, Map<String, Map<String, String>> table) {
    List<String> bad = new ArrayList<>();
    int n = 0, absent = 0;
    for (String[] e : checkedIn) {
      long want = Long.decode(e[2]) & 0xffffffffL;
      String decl = table.getOrDefault(e[0], Map.of()).get(e[1]);
      Long got = decl == null ? null : Long.decode(decl.substring(decl.indexOf('=') + 1).trim());
      if (got == null) absent++;
      else if (got != want) bad.add(String.format("%s.%s: R.java says 0x%08x, aapt gave 0x%08x", e[0], e[1], want, got));
      else n++;
    }
    if (!bad.isEmpty()) {
      fail("checked-in R.java does not match the resource table:\n  " + String.join("\n  ", bad));
    }
    System.out.println("AndroidPrep: " + n + " ids of the checked-in R.java match the resource table, "
        + absent + " name no resource");
  }

  // ---------------------------------------------------------------- helpers

  static String attr(String xml, String name) {
    String v = attr(xml, name, null);
    if (v == null) throw new IllegalStateException("no " + name + "= in manifest");
    return v;
  }

  static String attr(String xml, String name, String otherwise) {
    Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(xml);
    return m.find() ? m.group(1) : otherwise;
  }

  static void run(List<String> cmd, Path log) throws IOException, InterruptedException, AaptFailed {
    Files.createDirectories(log.getParent());
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    if (rc != 0) {
      // aapt's lookups in the second "android" package (framework-ext.apk) log thousands of harmless
      // "ResourceType W ... entry index(N) is beyond type entryCount(M)" / "Package not found" lines
      StringBuilder text = new StringBuilder();
      for (String line : Files.readAllLines(log)) {
        if (line.isBlank() || line.startsWith("ResourceType W") || line.startsWith("warning: Package not found")) continue;
        if (text.length() < 20000) text.append(line).append('\n');
      }
      throw new AaptFailed(String.join(" ", cmd) + "\nexited " + rc + " (full log: " + log + "):\n" + text);
    }
  }

  static class AaptFailed extends Exception {
    AaptFailed(String message) {
      super(message);
    }
  }

  static void fail(String msg) {
    System.err.println("AndroidPrep: " + msg);
    System.exit(1);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }
}

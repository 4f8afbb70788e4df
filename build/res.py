#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin at generate-sources).

Unpacks the AARs that the dependency plugin copied, puts their classes on the class path,
compiles the app's and the AARs' resources with Debian's aapt into target/resources.ap_,
writes the library R classes, checks that the committed com/selbedex/R.java agrees with
aapt's table, and makes the backend replacement's TLS key pair with keytool.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = "target"
GEN = os.path.join(T, "generated-sources", "r")


def unpack_aars():
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    packages = []
    for kind, classes in (("aar", os.path.join(T, "classes")), ("test-aar", os.path.join(T, "test-classes"))):
        for aar in sorted(glob.glob(os.path.join(T, kind, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
                    with z.open(jar) as j, zipfile.ZipFile(j) as cj:
                        cj.extractall(classes)
                if kind != "aar":
                    continue
                manifest = z.read("AndroidManifest.xml").decode()
                res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
                if res:
                    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
                for n in res:
                    out = os.path.join(T, "aar-res", name, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    data = z.read(n)
                    if n.endswith(".xml"):
                        text = data.decode()
                        # Debian's aapt knows neither <id name=…/> in values nor android:lStar.
                        text = re.sub(r"<id name=", '<item type="id" name=', text)
                        text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                        text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
                        text = re.sub(r'\s*<attr name="android:lStar"/>', "", text)
                        data = text.encode()
                    with open(out, "wb") as f:
                        f.write(data)
    return packages


def pad_public():
    """aapt fails when a pinned index is at or past the count of its type: add unpinned fillers."""
    public = open("src/main/res/values/public.xml").read()
    by_type = {}
    for t, i in re.findall(r'<public type="(\w+)" name="\w+" id="0x([0-9a-f]+)"', public):
        by_type.setdefault(t, []).append(int(i, 16) & 0xFFFF)
    lines = []
    for t, idx in sorted(by_type.items()):
        first = re.search(r'<public type="%s" name="(\w+)"' % t, public).group(1)
        for k in range(max(idx) + 1 - len(idx)):
            n = "pad_%s_%d" % (t, k)
            if t == "id":
                lines.append('<item type="id" name="%s"/>' % n)
            elif t == "style":
                lines.append('<style name="%s"/>' % n)
            elif t in ("string", "color", "drawable"):
                lines.append('<item type="%s" name="%s">%s</item>' % (t, n, "" if t == "string" else "#0000"))
            else:
                lines.append('<item type="%s" name="%s">@%s/%s</item>' % (t, n, t, first))
    os.makedirs(os.path.join(T, "res-pad", "values"), exist_ok=True)
    with open(os.path.join(T, "res-pad", "values", "pad.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))


def read_r(path):
    fields, cls = {}, None
    for line in open(path):
        m = re.match(r"\s*public static (?:final )?class (\w+)", line)
        if m:
            cls = m.group(1)
        m = re.match(r"\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and cls:
            fields[(cls, m.group(1))] = int(m.group(2), 0)
    return fields


def check_r(aapt_r):
    committed = read_r("src/main/java/com/selbedex/R.java")
    table = read_r(aapt_r)
    used = set()
    for src in glob.glob("src/main/java/**/*.java", recursive=True) + glob.glob("stubs/**/*.java", recursive=True):
        if not src.endswith("com/selbedex/R.java"):
            used |= set(re.findall(r"(?<![\w.])R\.(\w+)\.(\w+)", open(src).read()))
    bad = [k for k in used if k in committed and table.get(k) != committed[k]]
    pinned = set(re.findall(r'<public type="(\w+)" name="(\w+)"', open("src/main/res/values/public.xml").read()))
    bad += [k for k in pinned if table.get(k) != committed.get(k)]
    if bad:
        sys.exit("R.java and aapt's table disagree: %s" % sorted(set(bad)))


def aapt(packages):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-I", FRAMEWORK, "-S", "src/main/res", "-S", os.path.join(T, "res-pad")]
    for d in sorted(glob.glob(os.path.join(T, "aar-res", "*", "res"))):
        cmd += ["-S", d]
    cmd += ["-J", GEN, "--extra-packages", ":".join(packages + ["com.github.pridedor.datepicker"]),
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    app_r = os.path.join(T, "aapt-R.java")
    shutil.move(os.path.join(GEN, "com", "selbedex", "R.java"), app_r)
    check_r(app_r)


def keys():
    """Self-signed key of the backend replacement for every hostname in stubs/hosts."""
    store, trust = os.path.join(T, "stub-key.p12"), os.path.join(T, "truststore.p12")
    if os.path.exists(trust):
        return
    for stale in (store, os.path.join(T, "stub.cer")):
        if os.path.exists(stale):
            os.remove(stale)
    hosts = sorted({w for line in open("stubs/hosts") if not line.startswith("#") for w in line.split()[1:]})
    san = ",".join("dns:" + h for h in hosts)
    kt = ["keytool", "-storepass", "changeit", "-noprompt"]
    subprocess.run(kt + ["-genkeypair", "-keystore", store, "-storetype", "PKCS12", "-alias", "stub", "-keyalg", "RSA",
                         "-dname", "CN=backend replacement", "-ext", "san=" + san, "-validity", "3650"], check=True)
    subprocess.run(kt + ["-exportcert", "-rfc", "-keystore", store, "-alias", "stub", "-file", os.path.join(T, "stub.cer")], check=True)
    subprocess.run(kt + ["-importcert", "-keystore", trust, "-storetype", "PKCS12", "-alias", "stub",
                         "-file", os.path.join(T, "stub.cer")], check=True)


if __name__ == "__main__":
    packages = unpack_aars()
    pad_public()
    aapt(packages)
    keys()

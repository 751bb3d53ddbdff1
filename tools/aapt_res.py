#!/usr/bin/env python3
"""Resource step of the Maven build: Debian's aapt1 builds the app's res together with the AARs' res.

Library res are copied and rewritten for aapt1 / framework-res API 29; aapt writes R for the app package and
the extra packages; each library's R class is then written from its AAR's R.txt with the app's final ids
(a full --extra-packages copy per library would lack fields its bytecode reads, e.g. android_lStar)."""
import glob, hashlib, os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET

E = os.environ
M2, MANIFEST, APP_RES, AAR_X = E['M2_REPO'], E['APP_MANIFEST'], E['APP_RES'], E['AAR_X']
WORK, R_GEN, APK, FW = E['WORK'], E['R_GEN'], E['APK_OUT'], E['FRAMEWORK_RES']
EXTRA = [p for p in E.get('EXTRA_PACKAGES', '').split(':') if p]
# res of the old support library (Account Kit's) would clash with AndroidX's attrs; its R still gets written
SKIP_RES = ('com.android.support.',)


def libs():
    out = []
    for d in sorted(glob.glob(AAR_X + '/*')):
        man = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(man):
            continue
        pkg = ET.parse(man).getroot().get('package')
        out.append((os.path.basename(d), d, pkg))
    return out


def order(items):
    """Dependents before their dependencies (the first -S wins, as in Gradle)."""
    names = {n: n for n, _, _ in items}
    deps = {}
    for n, _, _ in items:
        m = re.match(r'(.+?)\.([^.]+)-(\d[^-]*(?:-[^-]+)?)$', n)
        deps[n] = set()
        if not m:
            continue
        g, a, v = m.groups()
        pom = f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
        if os.path.exists(pom):
            txt = open(pom, encoding='utf-8', errors='replace').read()
            for dg, da in re.findall(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>', txt):
                for o in names:
                    if o.startswith(dg + '.' + da + '-'):
                        deps[n].add(o)
    done, res = set(), []

    def visit(n, stack=()):
        if n in done or n in stack:
            return
        for d in deps[n]:
            visit(d, stack + (n,))
        done.add(n)
        res.append(n)
    for n in sorted(names):
        visit(n)
    return [i for n in reversed(res) for i in items if i[0] == n]


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:attr/(\w+)', out))


def rewrite(src, dst, fw_attrs, macros):
    for root, dirs, files in os.walk(src):
        rel = os.path.relpath(root, src)
        if rel != '.':
            q = re.findall(r'-v(\d+)(?:$|-)', rel.split(os.sep)[0])
            if q and int(q[0]) > 29:
                continue
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(s, d)
                continue
            t = open(s, encoding='utf-8').read()
            values = rel.split(os.sep)[0].startswith('values')
            if values:
                t = re.sub(r'<macro name="[^"]*">.*?</macro>', '', t, flags=re.S)
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
                t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', t)
                t = re.sub(r'<attr name="android:(\w+)"\s*/>',
                           lambda m: m.group(0) if m.group(1) in fw_attrs else '', t)
                t = re.sub(r'<item name="android:(\w+)">[^<]*</item>',
                           lambda m: m.group(0) if m.group(1) in fw_attrs else '', t)
            else:
                t = t.replace('"@id/', '"@+id/')
                t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in fw_attrs else '', t)
            t = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            open(d, 'w', encoding='utf-8').write(t)


def macros_of(d):
    out = {}
    for f in glob.glob(d + '/res/values*/*.xml'):
        for n, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            out[n] = v.strip()
    return out


def stamp(items):
    h = hashlib.sha1()
    for base in [APP_RES, os.path.dirname(MANIFEST)] + [d for _, d, _ in items]:
        for root, _, files in os.walk(base):
            if root.startswith(os.path.join(os.path.dirname(MANIFEST), 'java')):
                continue
            for f in sorted(files):
                p = os.path.join(root, f)
                h.update(p.encode())
                h.update(str(os.path.getmtime(p)).encode())
    h.update(open(__file__, 'rb').read())
    return h.hexdigest()


def parse_r(path):
    ids, cls = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cls = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)=(0x[0-9a-fA-F]+);', line)
        if m and cls:
            ids[(cls, m.group(1))] = int(m.group(2), 16)
    return ids


def write_lib_r(pkg, txts, app_ids):
    types, styleables = {}, {}
    for txt in txts:
        arrays, children = {}, {}
        for line in open(txt, encoding='utf-8'):
            p = line.split(None, 3)
            if len(p) < 4:
                continue
            jt, typ, name, val = p
            if typ == 'styleable':
                if jt == 'int[]':
                    arrays[name] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', val)]
                else:
                    children[name] = int(val)
            else:
                types.setdefault(typ, set()).add(name)
        for sname in arrays:
            styleables.setdefault(sname, {})
        for cname, idx in children.items():
            owners = [s for s in arrays if cname.startswith(s + '_')]
            if not owners:
                continue
            sname = max(owners, key=len)
            orig, attr = arrays[sname], cname[len(sname) + 1:]
            if idx >= len(orig):
                continue
            if 0 < orig[idx] < 0x7f000000:
                styleables[sname][attr] = orig[idx]
            else:
                styleables[sname].setdefault(attr, app_ids.get(('attr', attr), 0))
    lines = [f'package {pkg};', '', '/** Written by tools/aapt_res.py from the AAR R.txt with the app ids. */',
             'public final class R {']
    for typ in sorted(types):
        lines.append(f'  public static final class {typ} {{')
        for name in sorted(types[typ]):
            lines.append(f'    public static final int {name}=0x{app_ids.get((typ, name), 0):08x};')
        lines.append('  }')
    if styleables:
        lines.append('  public static final class styleable {')
        for sname in sorted(styleables):
            ent = sorted(styleables[sname].items(), key=lambda kv: (kv[1], kv[0]))
            lines.append(f'    public static final int[] {sname}={{' + ','.join(f'0x{v:08x}' for _, v in ent) + '};')
            for i, (attr, _) in enumerate(ent):
                lines.append(f'    public static final int {sname}_{attr}={i};')
        lines.append('  }')
    lines.append('}')
    d = os.path.join(R_GEN, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    items = order(libs())
    st = stamp(items)
    sf = os.path.join(WORK, 'stamp')
    if os.path.exists(sf) and open(sf).read() == st and os.path.exists(APK):
        print('resources up to date')
        return
    shutil.rmtree(WORK, ignore_errors=True)
    shutil.rmtree(R_GEN, ignore_errors=True)
    os.makedirs(WORK)
    os.makedirs(R_GEN)
    fw = framework_attrs()
    macros = {}
    for _, d, _ in items:
        macros.update(macros_of(d))
    res_dirs = []
    if os.path.isdir(APP_RES):
        res_dirs.append(APP_RES)
    for i, (n, d, _) in enumerate(items):
        if os.path.isdir(d + '/res') and os.listdir(d + '/res') and not n.startswith(SKIP_RES):
            dst = os.path.join(WORK, 'res', f'{i:03d}-{n}')
            rewrite(d + '/res', dst, fw, macros)
            res_dirs.append(dst)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FW, '-J', R_GEN, '-F', APK]
    for r in res_dirs:
        cmd += ['-S', r]
    if EXTRA:
        cmd += ['--extra-packages', ':'.join(EXTRA)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    open(os.path.join(WORK, 'report.txt'), 'w').write(r.stdout + r.stderr)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    app_pkg = ET.parse(MANIFEST).getroot().get('package')
    app_ids = parse_r(os.path.join(R_GEN, *app_pkg.split('.'), 'R.java'))
    by_pkg = {}
    for n, d, pkg in items:
        txt = os.path.join(d, 'R.txt')
        if pkg and os.path.exists(txt) and os.path.getsize(txt) and pkg != app_pkg and pkg not in EXTRA:
            by_pkg.setdefault(pkg, []).append(txt)
    for pkg, txts in by_pkg.items():
        write_lib_r(pkg, txts, app_ids)
    open(sf, 'w').write(st)
    print(f'resources built: {len(res_dirs)} res folders, {len(by_pkg)} library R classes')


main()

#!/usr/bin/env python3
"""Build step for the app on plain Maven (no Android SDK).

Unzips each library AAR that Maven copied to target/aar/{main,test}: its classes.jar and libs/*.jar
go into target/classes (test-only AARs into target/test-classes), its res/ into target/aar-res with
the few aapt2-era constructs that Debian's aapt v1 rejects rewritten. Then one aapt run generates R
for the app and every library package and packages the compiled resources for Robolectric.
Usage: android_build.py TARGET_DIR [OUT_DIR]  (OUT_DIR: write R and the .ap_ there instead)."""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
out = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else target
base = os.path.dirname(target)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def aars(kind):
    d = os.path.join(target, 'aar', kind)
    return sorted(f for f in os.listdir(d) if f.endswith('.aar')) if os.path.isdir(d) else []


def unzip_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(z.open(name)) as jar:
                    for entry in jar.namelist():
                        if not entry.startswith('META-INF/') or entry.startswith('META-INF/services/'):
                            jar.extract(entry, dest)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        return re.sub(r'<attr\s+(?=[^>]*name="android:)([^>]*?)\s*format="[^"]*"', r'<attr \1', m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


main, test = aars('main'), aars('test')
packages, ids, res_dirs = [], set(), []
res_root = os.path.join(out, 'aar-res')
shutil.rmtree(res_root, ignore_errors=True)
for kind, names in (('main', main), ('test', [a for a in test if a not in main])):
    for name in names:
        path = os.path.join(target, 'aar', kind, name)
        if out == target:
            unzip_jars(path, os.path.join(target, 'classes' if kind == 'main' else 'test-classes'))
        if kind == 'test':
            continue
        lib = os.path.join(res_root, name[:-4])
        with zipfile.ZipFile(path) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if 'R.txt' in z.namelist():
                for line in z.read('R.txt').decode('utf-8').splitlines():
                    parts = line.split()
                    if len(parts) >= 3 and parts[0] == 'int' and parts[1] == 'id':
                        ids.add(parts[2])
            for entry in z.namelist():
                if entry.startswith('res/') and not entry.endswith('/'):
                    z.extract(entry, lib)
        res = os.path.join(lib, 'res')
        if os.path.isdir(res):
            for folder in os.listdir(res):
                if folder.startswith('values'):
                    for f in os.listdir(os.path.join(res, folder)):
                        p = os.path.join(res, folder, f)
                        with open(p, encoding='utf-8') as fh:
                            text = fh.read()
                        with open(p, 'w', encoding='utf-8') as fh:
                            fh.write(fix_values(text))
            res_dirs.append(res)

ids_dir = os.path.join(res_root, 'generated-ids', 'values')
os.makedirs(ids_dir)
with open(os.path.join(ids_dir, 'ids.xml'), 'w') as fh:
    fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    fh.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
    fh.write('</resources>\n')

r_dir = os.path.join(out, 'generated-sources', 'r')
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
       '-S', os.path.join(base, 'src', 'main', 'res'), '-S', os.path.dirname(ids_dir)]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['--extra-packages', ':'.join(sorted(set(packages))), '-J', r_dir,
        '-F', os.path.join(out, 'resources.ap_')]
sys.exit(subprocess.call(cmd))

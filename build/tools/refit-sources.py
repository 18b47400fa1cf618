#!/usr/bin/env python3
"""Recomputes sources.list of a checkout: starts from every file under src/main/java (except lines after
'# Left out on purpose' in sources.list, which stay), compiles (mvn -o compile), leaves out each file that
has a compile error, and repeats until the build is green; then writes the list compactly.
usage: python3 build/tools/refit-sources.py [CHECKOUT_DIR]   (default: current dir); logs in target-refit/."""
import os, re, subprocess, sys
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
os.chdir(root)
lst = open("sources.list").read().splitlines()
hdr = []
for l in lst:
    if l.strip() == "**": break
    hdr.append(l)
keep = []
if "# Left out on purpose" in lst:
    keep = [l for l in lst[lst.index("# Left out on purpose") + 1:] if l.strip()]
files = []
for r, _, fs in os.walk("src/main/java"):
    for f in fs: files.append(os.path.relpath(os.path.join(r, f), "src/main/java"))
def write(ex):
    dirs = set()
    for f in files:
        d = os.path.dirname(f)
        while d: dirs.add(d); d = os.path.dirname(d)
    out, covered = [], []
    for d in sorted(dirs, key=lambda x: (x.count("/"), x)):
        if any(d.startswith(c + "/") for c in covered): continue
        if all(f in ex for f in files if f.startswith(d + "/")): covered.append(d); out.append("- " + d + "/**")
    out += ["- " + f for f in sorted(ex) if not any(f.startswith(c + "/") for c in covered)]
    out.sort(key=lambda l: l[2:])
    body = hdr + ["**"] + out
    if keep: body += ["# Left out on purpose"] + keep
    open("sources.list", "w").write("\n".join(body) + "\n")
ex = set()
write(ex)
os.makedirs("target-refit", exist_ok=True)
pat = re.compile(r"^\[ERROR\] (?:file://)?" + re.escape(root) + r"/build/app/target/selected-src/([^:]+?\.(?:kt|java))[:\[]")
for i in range(1, 40):
    log = f"target-refit/compile-{i}.log"
    with open(log, "w") as f:
        subprocess.run(["mvn", "-B", "-o", "compile"], stdout=f, stderr=subprocess.STDOUT)
    t = open(log).read()
    if "BUILD SUCCESS" in t:
        print(f"refit: green after {i} compiles; {len(files) - len(ex)} files in, {len(ex)} out"); break
    bad = set(m.group(1) for l in t.splitlines() for m in [pat.match(l)] if m)
    if not bad:
        print(f"refit: build fails with no file error, see {log}"); sys.exit(1)
    print(f"refit: compile {i}: {len(bad)} files with errors left out")
    ex |= bad
    write(ex)

#!/usr/bin/env python3
"""Links the sources that the source list selects into OUT, one symbolic link per file at the same
relative path, so that files come into the build as they compile.
The list: one glob pattern a line, relative to SRC ('*' stays inside a folder, '**' crosses folders);
a line starting with '-' leaves the files it matches out; the last line that matches a file decides;
'#' starts a comment.
usage: select-sources.py LIST SRC OUT"""
import os, re, shutil, sys
lst, src, out = sys.argv[1:4]
def rx(glob):
    r = re.escape(glob).replace(r"\*\*/", "(?:.*/)?").replace(r"\*\*", ".*").replace(r"\*", "[^/]*").replace(r"\?", "[^/]")
    return re.compile(r + r"\Z")
rules = []
for line in open(lst, encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if line:
        rules.append((not line.startswith("-"), rx(line.lstrip("-").strip())))
if os.path.exists(out): shutil.rmtree(out)
n = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, "/")
        keep = False
        for inc, r in rules:
            if r.match(rel): keep = inc
        if keep:
            os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(src, rel)), os.path.join(out, rel))
            n += 1
print(f"select-sources: {n} files")

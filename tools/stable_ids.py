#!/usr/bin/env python3
"""Writes an aapt2 --stable-ids file so that each resource keeps the id that the project's given R.java files give it.
Usage: stable_ids.py SRC_JAVA PACKAGE OUT"""
import os, re, sys

src, package, out = sys.argv[1:4]
ids = {}
for root, _, files in os.walk(src):
    if 'R.java' not in files:
        continue
    kind = None
    for line in open(os.path.join(root, 'R.java'), encoding='utf-8'):
        c = re.search(r'static final class (\w+)', line)
        if c:
            kind = c.group(1)
            continue
        v = re.search(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if v and kind not in (None, 'styleable'):
            ids[(kind, v.group(1))] = int(v.group(2), 0)
with open(out, 'w') as f:
    for (kind, name), i in sorted(ids.items(), key=lambda e: e[1]):
        if kind == 'style':  # R gives a style's dots as underscores: the res names them with dots
            name = name.replace('_', '.')
        f.write('%s:%s/%s = 0x%08x\n' % (package, kind, name, i))

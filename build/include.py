#!/usr/bin/env python3
"""build/include.py [LISTFILE...] : rewrites build/not-compiled.txt (run from a worktree root) so that the files
currently compiled stay compiled and the files named in LISTFILEs (paths relative to src/main/java, or with
a src/main/java/ prefix; folders allowed) are compiled too. Everything else stays excluded, written as the
fewest folder/file lines. Keeps the header comment lines."""
import os, sys
root = 'src/main/java'
allf = []
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            allf.append(os.path.relpath(os.path.join(d, f), root))
lines = open('build/not-compiled.txt').read().splitlines()
header = [l for l in lines if l.startswith('#')]
excl = set(l.split('#')[0].strip().rstrip('/') for l in lines if l.strip() and not l.startswith('#'))
excl.discard('')
def excluded(p):
    while True:
        if p in excl: return True
        if '/' not in p: return False
        p = p.rsplit('/', 1)[0]
want = set()
for lf in sys.argv[1:]:
    for l in open(lf):
        l = l.strip()
        if not l or l.startswith('#'): continue
        if l.startswith(root + '/'): l = l[len(root) + 1:]
        want.add(l.rstrip('/'))
def wanted(p):
    while True:
        if p in want: return True
        if '/' not in p: return False
        p = p.rsplit('/', 1)[0]
inc = set(f for f in allf if not excluded(f) or wanted(f))
out = set(allf) - inc
# minimal cover: a folder is listed when no included file lies under it
incdirs = set()
for f in inc:
    p = f
    while '/' in p:
        p = p.rsplit('/', 1)[0]
        incdirs.add(p)
res = []
for f in sorted(out):
    parts = f.split('/')
    cover = f
    for i in range(1, len(parts)):
        d = '/'.join(parts[:i])
        if d not in incdirs:
            cover = d; break
    res.append(cover)
res = sorted(set(res))
open('build/not-compiled.txt', 'w').write('\n'.join(header + res) + '\n')
print(len(inc), 'files compiled;', len(res), 'lines excluded')

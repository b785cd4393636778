#!/usr/bin/env python3
"""Keeps the held-out lists (build/held-out/<part>.txt) true: runs `mvn -o compile` and adds every source file that
fails, with its first error as the reason, until the build compiles. Parts come from ../shared/notes/parts.tsv.
usage: python3 build/holdout.py REPO [max_rounds]"""
import os, re, subprocess, sys, collections
repo = os.path.abspath(sys.argv[1]); rounds = int(sys.argv[2]) if len(sys.argv) > 2 else 40
parts = {}
for line in open(os.path.join(repo, '../shared/notes/parts.tsv')):
    p = line.rstrip('\n').split('\t')
    if len(p) >= 2 and p[0] != 'part': parts[p[1]] = p[0]
KT = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?' + re.escape(repo) + r'/target/src-main/(\S+?\.kt):?\s*\(?(\d+)[,:] ?(\d+)\)?:? (.*)$')
JV = re.compile(r'^\[ERROR\] ' + re.escape(repo) + r'/target/src-main/(\S+?\.java):\[(\d+),(\d+)\] (.*)$')
CRASH = re.compile(r'While analysing ' + re.escape(repo) + r'/target/src-main/(\S+?\.kt)')
SUPER = re.compile(r'^\[ERROR\]\s+class ([\w.$]+), unresolved supertypes: (.*)$')
def find_class(fqn):
    pkg, _, name = fqn.rpartition('.')
    name = name.split('$')[0]
    base = os.path.join(repo, 'src/main/java', pkg.replace('.', '/'))
    for ext in ('.java', '.kt'):
        if os.path.isfile(os.path.join(base, name + ext)):
            return 'src/main/java/' + (pkg.replace('.', '/') + '/' if pkg else '') + name + ext
    if os.path.isdir(base):
        pat = re.compile(r'\b(class|interface|object)\s+' + re.escape(name) + r'\b')
        for f in sorted(os.listdir(base)):
            fp = os.path.join(base, f)
            if os.path.isfile(fp) and pat.search(open(fp, errors='replace').read()):
                return 'src/main/java/' + pkg.replace('.', '/') + '/' + f
    return None
def held():
    s = set()
    d = os.path.join(repo, 'build/held-out')
    for f in os.listdir(d):
        for l in open(os.path.join(d, f)):
            if l.startswith('src/'): s.add(l.split(' | ')[0].strip())
    return s
for r in range(rounds):
    log = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], cwd=repo, capture_output=True, text=True).stdout
    open('/tmp/holdout-last.log', 'w').write(log)
    bad = collections.OrderedDict()
    for line in log.splitlines():
        m = KT.match(line) or JV.match(line)
        if m:
            bad.setdefault('src/main/java/' + m.group(1), m.group(4).strip())
        m = SUPER.match(line)
        if m:
            f = find_class(m.group(1))
            if f: bad.setdefault(f, 'unresolved supertypes: ' + m.group(2).strip())
        m = CRASH.search(line)
        if m: bad.setdefault('src/main/java/' + m.group(1), 'the Kotlin compiler fails on it')
    already = held()
    bad = {k: v for k, v in bad.items() if k not in already}
    print(f'round {r}: {len(bad)} failing files', flush=True)
    if not bad:
        if 'BUILD FAILURE' in log or '[ERROR]' in log:
            print('build fails without file errors; see /tmp/holdout-last.log'); sys.exit(1)
        print('compiles'); sys.exit(0)
    by = collections.defaultdict(list)
    for f, msg in bad.items():
        by[parts.get(f, 'A')].append(f'{f} | does not compile yet: {msg[:160]}')
    for part, lines in by.items():
        with open(os.path.join(repo, 'build/held-out', part + '.txt'), 'a') as out:
            out.write('\n'.join(lines) + '\n')

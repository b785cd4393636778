#!/usr/bin/perl
# Rewrites copies of current AAR resources into what Debian's aapt (aapt1, API 29 framework) accepts.
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $root = shift or die "usage: aapt1-fixups.pl DIR\n";
my @dirs;
find(sub { push @dirs, $File::Find::name if -d $_ && /-v(\d+)(?:$|-)/ && $1 >= 30 }, $root);
remove_tree($_) for @dirs;
my %macros;
find(sub { return unless /\.xml$/; local $/; open my $f, '<', $_ or return; my $s = <$f>;
  while ($s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $macros{$1} = $2; } }, $root);
find(sub {
  return unless /\.xml$/ && -f $_;
  local $/; open my $in, '<', $_ or return; my $s = <$in>; close $in; my $o = $s;
  my $values = $File::Find::dir =~ m{/values[^/]*$};
  $s =~ s/<macro\s+name="[^"]+"\s*>.*?<\/macro>//gs;
  $s =~ s/\@macro\/([\w.]+)/exists $macros{$1} ? $macros{$1} : "\@macro\/$1"/ge;
  if ($values) {
    $s =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    # android:lStar (API 31) is unknown to the API 29 framework: an app attribute keeps the field R.styleable.ColorStateListItem_android_lStar that androidx.core reads
    $s =~ s/<attr\s+name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
    $s =~ s{(<attr\b[^>]*>)}{ my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;
    $s =~ s/<dimen\s+name="([^"]+)">\s*([\d.]+%)\s*<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
  } else {
    $s =~ s/"\@id\//"\@+id\//g;
  }
  if ($s ne $o) { open my $out, '>', $_ or die; print $out $s; close $out; }
}, $root);

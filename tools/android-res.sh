#!/usr/bin/env bash
# Android resources without the Android SDK: unzip the AARs that maven-dependency-plugin copied,
# put their classes into target/classes, compile app + AAR resources with aapt (v1) into
# target/resources.ap_ (what Robolectric loads), and generate R.java for the app (all symbols)
# and for every AAR package (its R.txt symbols, with the app's ids), as the Android Gradle plugin does.
# usage: android-res.sh BASEDIR BUILD_DIR APP_PACKAGE
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aar-files          # the .aar files, copied there by maven-dependency-plugin
AAR=$OUT/aar                 # each AAR unzipped into a folder of its own
RES=$OUT/aar-res             # copies of their res/ folders (and of the app's, as _app), fixed up for aapt v1
GEN=$OUT/generated-sources/r
CLASSES=$OUT/classes         # AAR classes go here, so every class path (kotlinc, javac, surefire) sees them
# the AARs are unzipped once a build folder, again only when one of them changes
STAMP=$CLASSES/.aar-stamp
fresh=; [ -f "$STAMP" ] && [ -z "$(find "$AARS" -newer "$STAMP" -name '*.aar' | head -1)" ] && fresh=1
[ -n "$fresh" ] || rm -rf "$AAR" "$CLASSES"
# classes of an earlier build of the app's own sources go, so that none stands in for a file left out now
if [ -n "$fresh" ] && [ -f "$CLASSES/.aar-list" ]; then
  (cd "$CLASSES" && find . -type f ! -name '.aar-*' | sort | comm -23 - .aar-list | xargs -r rm -f)
fi
rm -rf "$RES" "$GEN" "$OUT/resources.ap_" "$OUT/r-txt"; mkdir -p "$AAR" "$RES" "$GEN" "$CLASSES" "$OUT/r-txt"

[ -n "$fresh" ] || for f in "$AARS"/*.aar; do
  [ -e "$f" ] || continue
  d=$AAR/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  done
done
touch "$STAMP"
[ -n "$fresh" ] || (cd "$CLASSES" && find . -type f ! -name '.aar-*' | sort > .aar-list)

FWATTRS=$OUT/framework-attrs.txt   # public attributes of the -I framework
"$AAPT" dump resources "$FRAMEWORK" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$FWATTRS"
MISSING=$OUT/aar-res-missing-attrs.txt; : > "$MISSING"

# aapt v1 predates some aapt2-era forms found in AAR resources: rewrite them
fixup() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt v1 wants an id created before it is referenced: make every @id/x reference a @+id/x
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # framework attributes newer than the -I framework (android:lStar...): in a <declare-styleable> keep
  # the slot as a local attr android_X (so the library's R.styleable.Foo_android_X still exists);
  # drop them from styles and from XML attributes
  find "$1" -name '*.xml' -print0 | FWATTRS="$FWATTRS" MISSING="$MISSING" xargs -0 -r perl -0777 -i -pe '
    BEGIN { local $/ = "\n"; open my $f, "<", $ENV{FWATTRS} or die; while (<$f>) { chomp; $k{$_} = 1 } }
    s{<attr\s+name="android:(\w+)"[^>]*/>}{$k{$1} ? $& : do { $m{$1} = 1; "<attr name=\"android_$1\"/>" }}ge;
    s{<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)}{$k{$1} ? $& : ""}gse;
    s{\s+android:(\w+)="[^"]*"}{$k{$1} ? $& : ""}ge;
    END { open my $o, ">>", $ENV{MISSING} or die; print $o "$_\n" for keys %m }'
}

sargs=(); libs=()
cp -r "$BASE/src/main/res" "$RES/_app"   # the app's own res/, first -S: it wins over the libraries
for d in "$AAR"/*/; do
  d=${d%/}; name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES/$name"; sargs+=(-S "$RES/$name")
  fi
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then libs+=("$pkg=$d/R.txt"); fi
done
# resource folders for API levels above the -I framework's (values-v31...) use framework resources
# it lacks: drop them, the folders for lower levels stand in for them
FWAPI=$("$AAPT" dump badging "$FRAMEWORK" | sed -n "s/^sdkVersion:'\([0-9]*\)'/\1/p")
find "$RES" -mindepth 2 -maxdepth 2 -type d -regex '.*-v[0-9]+$' | while read -r q; do
  if [ "${q##*-v}" -gt "$FWAPI" ]; then rm -rf "$q"; fi
done
# aapt2-only forms (material 1.5+): <macro>, inline <aapt:attr>
cat > "$OUT/aapt2-forms.pl" <<'PERL'
#!/usr/bin/perl
# Rewrite aapt2-only resource forms for aapt v1, over every res folder given:
#  <macro name="m">v</macro> (values): dropped, and every @macro/m replaced by v
#  <aapt:attr name="a"><x .../></aapt:attr> (inline XML): moved to a file of its own, a="@type/file__N" on the parent
use strict; use warnings;
my @dirs = @ARGV; my %macro;
my @files = map { glob("$_/*/*.xml") } @dirs;
sub slurp { local $/; open my $f, '<', $_[0] or die "$_[0]: $!"; my $t = <$f>; $t }
sub spew { open my $f, '>', $_[0] or die "$_[0]: $!"; print $f $_[1] }
for my $f (grep { m{/values[^/]*/[^/]+$} } @files) {
  my $t = slurp($f);
  next unless $t =~ /<macro\b/;
  $t =~ s{\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>}{ $macro{$1} = $2; '' }gse;
  spew($f, $t);
}
my %type = (vector => 'drawable', 'animated-vector' => 'drawable', shape => 'drawable', selector => 'drawable',
  'layer-list' => 'drawable', bitmap => 'drawable', 'inset' => 'drawable', 'ripple' => 'drawable', 'animated-selector' => 'drawable',
  objectAnimator => 'animator', animator => 'animator', set => 'animator', propertyValuesHolder => 'animator',
  pathInterpolator => 'interpolator', gradient => 'color');
for my $f (@files) {
  my $t = slurp($f); my $orig = $t;
  if (%macro) { for (1 .. 5) { last unless $t =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge } }
  if ($t =~ /<aapt:attr\b/) {
    my ($dir, $qual, $base) = $f =~ m{^(.*)/[a-z]+(-[^/]*)?/([^/]+)\.xml$} or die $f;
    $qual //= '';
    my %ns = ($t =~ m{xmlns:(\w+)="([^"]*)"}g);
    my $n = 0;
    while ($t =~ m{<aapt:attr\s+name="([^"]+)"\s*>((?:(?!<aapt:attr\b).)*?)</aapt:attr>}s) {
      my ($attr, $inner, $s, $e) = ($1, $2, $-[0], $+[0]);
      my @stack; my $pre = substr($t, 0, $s);
      while ($pre =~ m{<(/?)([\w:.\-]+)(?:\s[^>]*?)?(/?)>}g) {
        my ($close, $self) = ($1, $3);
        if ($close) { pop @stack } elsif (!$self) { push @stack, $+[0] }
      }
      my $pend = $stack[-1]; # index just past the parent's start tag '>'
      $inner =~ s/^\s+|\s+$//g;
      my ($root) = $inner =~ m{^<([\w:.\-]+)} or die "$f: inline resource without element";
      my $ty = $type{$root} // 'drawable';
      my $name = "${base}__$n"; $n++;
      my $decl = join '', map { $inner =~ /xmlns:$_=/ || $inner !~ /\b$_:/ ? '' : " xmlns:$_=\"$ns{$_}\"" } sort keys %ns;
      $inner =~ s{^<([\w:.\-]+)}{<$1$decl};
      mkdir "$dir/$ty$qual";
      spew("$dir/$ty$qual/$name.xml", qq{<?xml version="1.0" encoding="utf-8"?>\n$inner\n});
      substr($t, $s, $e - $s) = '';
      my $ins = $pend - 1; $ins-- if substr($t, $ins - 1, 1) eq '/';
      substr($t, $ins, 0) = qq{ $attr="\@$ty/$name"};
    }
  }
  spew($f, $t) if $t ne $orig;
}
PERL
perl "$OUT/aapt2-forms.pl" "$RES"/*
fixup "$RES"
# declare the stand-in attrs once
mkdir -p "$RES/_compat/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  sort -u "$MISSING" | sed 's#.*#  <attr name="android_&" format="reference|string|integer|float|boolean|color|dimension|fraction"/>#'
  echo '</resources>'; } > "$RES/_compat/values/compat-attrs.xml"

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$RES/_app" "${sargs[@]}" -S "$RES/_compat" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -F "$OUT/resources.ap_" -J "$GEN" -m --output-text-symbols "$OUT/r-txt"

# one R class per library package: the symbols of its R.txt, with the ids the app got
perl -e '
  my ($gen, $apptxt, @libs) = @ARGV; my (%val, %arr);
  open my $a, "<", $apptxt or die;
  while (<$a>) { chomp; my ($t, $type, $name, $v) = split / /, $_, 4; $val{"$type $name"} = $v; $arr{"$type $name"} = ($t eq "int[]") }
  my %pk;
  for (@libs) { my ($p, $f) = split /=/, $_, 2; push @{$pk{$p}}, $f }
  my $miss = 0; open my $l, ">", "$gen/../../r-left-out.txt" or die;
  for my $p (sort keys %pk) {
    my %sym;
    for my $f (@{$pk{$p}}) { open my $r, "<", $f or die; while (<$r>) { my (undef, $type, $name) = split / /; $sym{$type}{$name} = 1 } }
    (my $dir = "$gen/$p") =~ s#\.#/#g; system("mkdir", "-p", $dir);
    open my $o, ">", "$dir/R.java" or die;
    print $o "/* Generated by android-res.sh from R.txt files. */\npackage $p;\n\npublic final class R {\n  private R() {}\n";
    for my $type (sort keys %sym) {
      print $o "  public static final class $type {\n    private $type() {}\n";
      for my $name (sort keys %{$sym{$type}}) {
        my $k = "$type $name";
        if (!exists $val{$k}) { $miss++; print $l "$p.R.$type.$name\n"; next }
        if ($arr{$k}) { print $o "    public static final int[] $name = $val{$k};\n" }
        else { print $o "    public static final int $name = $val{$k};\n" }
      }
      print $o "  }\n";
    }
    print $o "}\n";
  }
  # stale entries of old libraries (non-namespaced R.txt naming resources their deps no longer have)
  print STDERR "android-res: $miss R.txt symbols have no resource and were left out (target/r-left-out.txt)\n" if $miss;
' "$GEN" "$OUT/r-txt/R.txt" "${libs[@]}"

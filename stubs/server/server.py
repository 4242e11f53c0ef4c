#!/usr/bin/env python3
"""Stand-in for the platform's JSON:API server and its OSS bucket (Python 3 standard library only).

Serves every endpoint of the app's *ApiService interfaces from data.json, loaded fresh at each start
(all state is kept in memory): filter[...] (an empty value filters nothing; name/title match by substring,
others exactly), sort ('-' for descending), page[number]/page[size] with meta.count, include=member,
records by id and JSON:API errors. It keeps only what the app's requests reach: a body the app would
not send is not checked. PUT /<bucket>/<key> stores an upload
and GET serves it back (path style, as the OSS client uses for an IP endpoint).

    python3 stubs/server/server.py [--host 127.0.0.1] [--port 8090] [--bucket xypx]
"""
import argparse
import hashlib
import html
import json
import mimetypes
import os
import re
import secrets
import struct
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlencode, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
HIDDEN = ("password", "securityAnswer")  # kept for users, never sent out
USER_FIELDS = ("userName", "cellphone", "realName", "cardID", "gender", "email", "industry",
               "contactPhone", "contactAddress", "avatar")
LOCK = threading.Lock()


class ApiError(Exception):
    def __init__(self, status, title, detail=""):
        super().__init__(detail)
        self.status, self.title, self.detail = status, title, detail


def now():
    return str(int(time.time()))


def png(key, w=96, h=64):
    """A plain solid-colour PNG, the placeholder for each image the seed data names."""
    rgb = hashlib.md5(key.encode()).digest()[:3]
    raw = b"".join(b"\0" + rgb * w for _ in range(h))

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


CRC64_TABLE = []
for _n in range(256):
    for _ in range(8):
        _n = (_n >> 1) ^ 0xC96C5795D7870F42 if _n & 1 else _n >> 1
    CRC64_TABLE.append(_n)


def crc64(data):
    """CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma."""
    c = 0xFFFFFFFFFFFFFFFF
    for b in data:
        c = CRC64_TABLE[(c ^ b) & 0xFF] ^ (c >> 8)
    return c ^ 0xFFFFFFFFFFFFFFFF


class Store:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.db = json.load(f)
        self.db.pop("_comment", None)
        for kind, defaults in self.db.pop("_defaults", {}).items():
            self.db[kind] = [dict(defaults, **r) for r in self.db[kind]]
        self.objects = {}   # OSS key -> (bytes, content type)
        self.tokens = {}    # token -> user id
        self.codes = {}     # mobile -> last SMS code
        self.validated = {}  # user id -> time its security answer was checked
        for kind in ("news", "banners", "users", "creditPhotographies"):
            for rec in self.db.get(kind, []):
                keys = [rec.get("image"), rec.get("avatar")] + [i.get("identify") for i in rec.get("images", [])]
                for k in filter(None, keys):
                    self.objects[k] = (png(k), "image/png")

    def find(self, kind, rid):
        for rec in self.db.get(kind, []):
            if rec["id"] == rid:
                return rec
        raise ApiError(404, "资源不存在", "%s/%s 不存在" % (kind, rid))

    def next_id(self, kind):
        return str(max([int(r["id"]) for r in self.db[kind] if r["id"].isdigit()] + [0]) + 1)


def resource(kind, rec, base):
    attrs = {k: v for k, v in rec.items() if k not in ("id", "rel") and k not in HIDDEN}
    if kind in ("news", "banners"):
        attrs["id"] = rec["id"]
        if "content" in attrs:  # the platform sends article HTML entity-escaped
            attrs["content"] = html.escape(attrs["content"], quote=False)
    out = {"type": kind, "id": rec["id"], "attributes": attrs, "links": {"self": "%s%s/%s" % (base, kind, rec["id"])}}
    if rec.get("rel"):
        out["relationships"] = {n: {"data": {"type": t, "id": i}} for n, (t, i) in rec["rel"].items()}
    return out


def field(rec, name):
    if name == "id" or name in rec:
        return rec[name]
    if name in rec.get("rel", {}):
        return rec["rel"][name][1]
    return None


def matches(rec, name, value):
    have = field(rec, name)
    if name in ("name", "title"):
        return value in str(have)
    return str(have) == value


def sort_key(v):
    s = "" if v is None else str(v)
    return (0, int(s), "") if re.fullmatch(r"-?\d+", s) else (1, 0, s)


def listing(store, kind, recs, q, base, path):
    for k, v in q.items():
        m = re.fullmatch(r"filter\[(\w+)\]", k)
        if m and v != "":
            recs = [r for r in recs if matches(r, m.group(1), v)]
    for s in reversed([s for s in q.get("sort", "").split(",") if s]):
        name = s.lstrip("-+")
        recs.sort(key=lambda r: sort_key(field(r, name)), reverse=s.startswith("-"))
    count, links = len(recs), {"self": base + path}
    if "page[size]" in q:
        size, page = int(q["page[size]"]), max(int(q.get("page[number]", 1)), 1)
        recs = recs[(page - 1) * size:page * size]
        if page * size < count:
            links["next"] = "%s%s?%s" % (base, path, urlencode(dict(q, **{"page[number]": page + 1})))
    doc = {"data": [resource(kind, r, base) for r in recs], "meta": {"count": count}, "links": links}
    if q.get("include"):
        included, seen = [], set()
        for name in q["include"].split(","):
            for r in recs:
                t, i = r.get("rel", {}).get(name, (None, None))
                if t and (t, i) not in seen:
                    seen.add((t, i))
                    included.append(resource(t, store.find(t, i), base))
        doc["included"] = included
    return doc


def data_of(body):
    return body["data"], body["data"]["attributes"]


def rel_id(d, name):
    return d["relationships"][name]["data"][0]["id"]


def check_code(store, attrs):
    if attrs.get("smsCode") and store.codes.get(attrs.get("cellphone")) != attrs["smsCode"]:
        raise ApiError(422, "验证码错误", "短信验证码不正确")


def find_user(store, attrs):
    key = "cellphone" if "cellphone" in attrs else "userName"
    for u in store.db["users"]:
        if u.get(key) == attrs[key]:
            return u
    return None


def register(store, body, base):
    d, a = data_of(body)
    sid = rel_id(d, "security")
    for k in ("userName", "cellphone", "cardID"):
        if any(u.get(k) == a[k] for u in store.db["users"]):
            raise ApiError(409, "用户已存在", "%s 已被注册" % k)
    t = now()
    user = {k: str(a.get(k) or "") for k in USER_FIELDS}
    user.update(id=store.next_id("users"), status="0", createTime=t, updateTime=t, statusTime=t,
                password=a["password"], securityAnswer=a["securityAnswer"], rel={"security": ["securities", sid]})
    store.db["users"].append(user)
    return signed_in(store, user, base, 201)


def signed_in(store, user, base, status=200):
    token = secrets.token_hex(16)
    store.tokens[token] = user["id"]
    return status, {"data": resource("users", user, base), "meta": {"token": token}}


def sign_in(store, body, base):
    _, a = data_of(body)
    user = find_user(store, a)
    check_code(store, a)
    if user is None or user["password"] != a["password"]:
        raise ApiError(401, "登录失败", "账号或密码错误")
    return signed_in(store, user, base)


def validate_security(store, uid, body, base):
    user = store.find("users", uid)
    _, a = data_of(body)
    if a["securityAsk"] != user["rel"]["security"][1] or a["securityAnswer"] != user["securityAnswer"]:
        raise ApiError(400, "安全问题验证失败", "安全问题答案不正确")
    store.validated[uid] = time.time()
    return 200, {"data": resource("users", user, base)}


def reset_password(store, body, base):
    _, a = data_of(body)
    user = store.find("users", a["id"])
    if time.time() - store.validated.pop(user["id"], 0) >= 600:
        raise ApiError(403, "未验证安全问题", "请先通过安全问题验证")
    user.update(password=a["password"], updateTime=now())
    return 200, {"data": resource("users", user, base)}


def post_photography(store, body, base):
    d, a = data_of(body)
    uid = rel_id(d, "member")
    t = now()
    rec = {"id": store.next_id("creditPhotographies"), "content": a["content"],
           "images": [{"name": i["name"], "identify": i["identify"]} for i in a["images"]],
           "status": "2", "createTime": t, "updateTime": t, "statusTime": t, "rel": {"member": ["users", uid]}}
    store.db["creditPhotographies"].append(rec)  # the stand-in approves it at once, as an auditor would
    return 201, {"data": resource("creditPhotographies", rec, base)}


def sms(store, mobile):
    if not re.fullmatch(r"1\d{10}", mobile):
        raise ApiError(422, "手机号格式错误", "%s 不是11位手机号" % mobile)
    store.codes[mobile] = "%06d" % secrets.randbelow(10 ** 6)
    print("SMS code for %s: %s" % (mobile, store.codes[mobile]), flush=True)
    return 204, None


def get(store, parts, q, base, path):
    kind = parts[0]
    if parts in (["user"], ["objectionAppeal"]):
        uid = store.tokens.get(q.get("token", ""))
        if uid is None:
            raise ApiError(401, "未登录", "token 无效或已过期")
        if kind == "user":
            return 200, {"data": resource("users", store.find("users", uid), base)}
        mine = [r for r in store.db[kind] if field(r, "member") == uid]  # the token's user's appeals only
        return 200, listing(store, kind, mine, q, base, path)
    if kind == "unAuditCreditPhotographies" and len(parts) == 1:
        return 200, listing(store, "creditPhotographies", list(store.db["creditPhotographies"]), q, base, path)
    if len(parts) == 2:
        rec = store.find(kind, parts[1])
        if kind == "banners":
            news = store.find("news", rec["rel"]["news"][1])  # the banner's article, under the banner's id
            rec = dict(rec, **{k: v for k, v in news.items() if v and k not in ("id", "rel")})
        return 200, {"data": resource(kind, rec, base)}
    recs = store.db[kind]
    if kind == "creditPhotographies":  # the public feed lists approved shots only
        recs = [r for r in recs if r.get("status") == "2"]
    return 200, listing(store, kind, list(recs), q, base, path)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    store = None
    bucket = "xypx"

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def send(self, status, payload=b"", ctype="application/vnd.api+json", headers=()):
        if isinstance(payload, (dict, list)):
            payload = json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(status)
        if payload:
            self.send_header("Content-Type", ctype)
        if status != 204:
            self.send_header("Content-Length", str(len(payload)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(payload)

    def oss(self, key):
        if self.command == "PUT":
            data = self.body()
            with LOCK:
                self.store.objects[key] = (data, self.headers.get("Content-Type", ""))
            return self.send(200, headers=[("ETag", '"%s"' % hashlib.md5(data).hexdigest().upper()),
                                           ("x-oss-hash-crc64ecma", str(crc64(data))),
                                           ("x-oss-request-id", secrets.token_hex(12))])
        if key not in self.store.objects:
            err = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Key>%s</Key></Error>"
            return self.send(404, (err % html.escape(key)).encode(), "application/xml")
        data, stored = self.store.objects[key]
        sniff = {b"\x89PNG": "image/png", b"\xff\xd8\xff": "image/jpeg", b"GIF8": "image/gif", b"RIFF": "image/webp"}
        ctype = next((t for m, t in sniff.items() if data.startswith(m)), None)
        ctype = ctype or mimetypes.guess_type(key)[0] or stored or "application/octet-stream"
        self.send(200, data, ctype)

    def route(self):
        url = urlsplit(self.path)
        parts = [unquote(p) for p in url.path.split("/") if p]
        if parts and parts[0] == self.bucket and len(parts) > 1:
            return self.oss("/".join(parts[1:]))
        q = dict(parse_qsl(url.query, keep_blank_values=True))
        base, path = "http://%s/" % (self.headers.get("Host") or "127.0.0.1"), url.path.lstrip("/")
        try:
            body = json.loads(self.body() or b"{}") if self.command in ("POST", "PATCH") else None
            with LOCK:
                status, doc = self.dispatch(parts, q, body, base, path)
            self.send(status, doc if doc is not None else b"")
        except ApiError as e:
            self.send(e.status, {"errors": [{"status": str(e.status), "code": str(e.status),
                                             "title": e.title, "detail": e.detail}]})

    def dispatch(self, parts, q, body, base, path):
        s, m = self.store, self.command
        if m == "GET" and parts:
            return get(s, parts, q, base, path)
        if m == "POST" and parts == ["users"]:
            return register(s, body, base)
        if m == "POST" and parts == ["users", "signIn"]:
            return sign_in(s, body, base)
        if m == "POST" and parts == ["creditPhotographies"]:
            return post_photography(s, body, base)
        if m == "POST" and len(parts) == 3 and parts[:2] == ["sms", "auth"]:
            return sms(s, parts[2])
        if m == "PATCH" and parts == ["users", "resetPassword"]:
            return reset_password(s, body, base)
        if m == "PATCH" and len(parts) == 3 and parts[0] == "users" and parts[2] == "validateSecurity":
            return validate_security(s, parts[1], body, base)
        raise ApiError(404, "接口不存在", "%s /%s" % (m, path))

    do_GET = do_POST = do_PATCH = do_PUT = route


def main():
    p = argparse.ArgumentParser(description="Stand-in for the platform's JSON:API server and OSS bucket.")
    p.add_argument("--host", default="127.0.0.1")
    p.add_argument("--port", type=int, default=8090)
    p.add_argument("--bucket", default="xypx")
    p.add_argument("--data", default=DATA)
    args = p.parse_args()
    Handler.store, Handler.bucket = Store(args.data), args.bucket
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("Serving the platform stand-in on http://%s:%d/ (bucket /%s/)" % (args.host, args.port, args.bucket), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Replacement for the servers the app calls: the news feed (apiservice.newsfeed.example), the
quote, company and lookup services (quotes.example, apiservice.selnono.com,
news.mobile-api.selnono.com), the chart service (charts.selnono.com) and the image host of its own
data. Every answer is computed from the request and newsfeed_data.json beside this file.

The app's URLs stay as written: the JVM's http.proxyHost/http.proxyPort point its HTTP here, so
the request line carries the absolute URL. Usage: newsfeed_server.py PORT
"""
import hashlib
import json
import os
import re
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "newsfeed_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

IMAGE_HOST = "http://images.newsfeed.example"
IMAGE_PATH = re.compile(r"^/([\w.]+)/(\d+)-(\d+)\.png$")


def article(channel, n, item):
    """An article or picture item; each caption in the data is one image source."""
    return {
        "title": item["title"],
        "published": item["published"],
        "description": item["description"],
        "link": "http://news.newsfeed.example/%s/%d.html" % (channel, n),
        "body": {"text": item["body"]},
        "sources": [{"medium": "image", "url": "%s/%s/%d-%d.png" % (IMAGE_HOST, channel, n, k),
                     "headline": item["title"], "caption": caption}
                    for k, caption in enumerate(item.get("images", []))],
    }


def video(channel, n, item):
    return {
        "title": item["title"],
        "published": item["published"],
        "duration": str(item["duration"]),
        "sources": [{"medium": "image", "url": "%s/%s/%d-0.png" % (IMAGE_HOST, channel, n)},
                    {"medium": "video", "url": "http://videos.newsfeed.example/%s/%d.mp4" % (channel, n),
                     "type": "video/mp4"},
                    {"medium": "video", "url": "http://videos.newsfeed.example/%s/%d.3gp" % (channel, n),
                     "type": "video/3gpp"}],
    }


def quote(stock):
    """The stored prices plus the change against the previous close, signed as the app expects."""
    q = dict(stock["quote"])
    change = q["last"] - q["preday_close"]
    fields = {k: ("%.2f" % v if isinstance(v, float) else str(v)) for k, v in q.items()}
    fields.update(exchange_fullname=stock["exchange"], currency=stock["currency"],
                  net_change="%+.2f" % change, percent_change="%+.2f" % (change / q["preday_close"] * 100))
    return fields


def png(width, height, seed):
    """A solid PNG in a colour taken from seed."""
    rgb = hashlib.md5(seed.encode("utf-8")).digest()[:3]
    rows = b"".join(b"\0" + rgb * width for _ in range(height))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def lookup(query):
    query = query.lower()
    found = {"preferred": [], "other": []}
    if not query:
        return found
    for ric, stock in DATA["stocks"].items():
        name = stock["name"].lower()
        row = {"name": stock["name"], "ric": ric, "exchange_name": stock["exchange_name"]}
        if ric.lower().startswith(query) or name.startswith(query):
            found["preferred"].append(row)
        elif query in ric.lower() or query in name:
            found["other"].append(row)
    return found


def answer(url):
    """(content type, body) for a URL, or None for 404."""
    parts = urlsplit(url)
    args = {k: v[0] for k, v in parse_qs(parts.query).items()}
    path = parts.path
    if path in ("/api/feed/channelarticles", "/api/feed/channelvideos"):
        table, build = (DATA["channels"], article) if path.endswith("articles") else (DATA["videos"], video)
        channel = args.get("channel")
        if channel not in table:
            return None
        items = table[channel][:int(args.get("count", "20"))]
        return "application/json", {"items": [build(channel, n, item) for n, item in enumerate(items)]}
    if path == "/api/service/batch":
        result = {}
        for section in ("quote", "companyinfo", "companynews"):
            if section not in args:
                continue
            result[section] = {}
            for ric in args[section].split(","):
                stock = DATA["stocks"].get(ric)
                if stock is None:
                    return None
                if section == "quote":
                    result[section][ric] = quote(stock)
                elif section == "companyinfo":
                    result[section][ric] = stock["company"]
                else:
                    result[section][ric] = [article(ric, n, item) for n, item in enumerate(stock["news"])]
        return "application/json", result
    if path == "/api/service/lookup":
        return "application/json", lookup(args.get("lookup", ""))
    if path.endswith("/chart_api.asp"):
        if args.get("symbol") not in DATA["stocks"]:
            return None
        width, height = min(int(args.get("width", "300")), 2000), min(int(args.get("height", "200")), 2000)
        return "image/png", png(width, height, args["symbol"])
    match = IMAGE_PATH.match(path)
    if match and parts.netloc == urlsplit(IMAGE_HOST).netloc:
        channel, n, k = match.group(1), int(match.group(2)), int(match.group(3))
        items = DATA["channels"].get(channel) or DATA["videos"].get(channel) or []
        if n < len(items) and (k < len(items[n].get("images", [])) or (channel in DATA["videos"] and k == 0)):
            return "image/png", png(160, 120, path)
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        try:
            result = answer(self.path)
        except (ValueError, KeyError):
            result = None
        if result is None:
            self.send_error(404)
            return
        kind, body = result
        if kind == "application/json":
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
            kind += "; charset=utf-8"
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
